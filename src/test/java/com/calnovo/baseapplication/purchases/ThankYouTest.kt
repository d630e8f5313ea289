/*
 * Checks the thank-you screen that follows a purchase, built from an OrderResultView, with the
 * coupon code SUMMER and an optional promotion. The tests check the texts for single issues,
 * subscriptions and a free trial, and which screen each button starts: the reader with an issue
 * id, or home on the shop tab. Snackbars are reset before each test and left to time out after it.
 * The last but one test runs the whole path from a home banner through the subscription dialog and
 * PlayBilling to this screen.
 */
package com.calnovo.baseapplication.purchases

import android.app.Activity
import com.calnovo.baseapplication.resetSnackbars
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.CalnovoApplication
import com.calnovo.baseapplication.current
import com.calnovo.baseapplication.home.presentation.view.adapter.BannerAdapter
import com.calnovo.baseapplication.issue.presentation.view.custom.MultisubscriptionDialog
import com.calnovo.baseapplication.issue.presentation.view.custom.ForbiddenDownloadDialog
import com.calnovo.baseapplication.startHome
import com.calnovo.baseapplication.thankyou.presentation.ThankYouActivity
import com.calnovo.baseapplication.views
import com.calnovo.billing.PlayBilling
import com.calnovo.sdk.ReaderActivity
import com.calnovo.sdk.presentation.events.DownloadForbiddenException
import com.calnovo.services.model.PromotionType
import com.calnovo.services.model.response.UserDto
import order.OrderResultView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ThankYouTest {
    /**
     * A single-issue order of 3.99 USD; its first argument is the issue id the reader must be
     * started with.
     */
    private val issue = OrderResultView(1011, 101, true, 1, 3.99, "USD", null, "Daily Courier", "June 2026")

    @Before
    fun setUp() = resetSnackbars()

    @After
    fun tearDown() = letSnackbarsTimeOut()

    private fun open(order: OrderResultView = issue, promotion: PromotionType? = null) = Robolectric.buildActivity(
        ThankYouActivity::class.java, ThankYouActivity.getCallingIntent(app, order, "SUMMER", promotion),
    ).setup().get()

    /**
     * Null while nothing has been started, so waitFor keeps polling; 0 if an activity was started
     * without the issue extra.
     */
    private fun startedReaderIssue() = shadowOf(app).nextStartedActivity?.getIntExtra(ReaderActivity.EXTRA_ISSUE_ID, 0)

    @Test
    fun singleIssueIsShownAndRead() {
        val screen = open()
        // The amount is shown with a dollar sign and two decimals.
        assertTrue(screen.shownTexts().containsAll(listOf("Thank you", "Daily Courier", "$3.99", "Your order contains", "June 2026")))
        screen.click("Read issue")
        waitFor { startedReaderIssue() == 1011 }
    }

    @Test
    fun subscriptionsShowWhatThePackageHolds() {
        // A subscription of 10 issues lists what it includes and offers to read the latest issue
        // instead of the ordered one.
        val bundle = open(issue.copy(isSinglePurchase = false, numberOfIssues = 10, orderAmount = 29.99))
        assertTrue(bundle.shownTexts().containsAll(listOf("$29.99", "Your subscription includes", "10 issues", "Read latest issue")))
        // Under a free-trial promotion the paid amount shows as 0.00, whatever the order amount,
        // and the list of what is included is left out.
        val freeTrial = open(issue.copy(isSinglePurchase = false, numberOfIssues = 12, orderAmount = 9.99), PromotionType.FreeTrialOffer)
        assertTrue(freeTrial.shownTexts().contains("$0.00"))
        assertFalse(freeTrial.shownTexts().contains("Your subscription includes"))
    }

    @Test
    fun backToShopOpensTheShopTab() {
        val screen = open()
        screen.click("Back to shop")
        val home = shadowOf(screen).nextStartedActivity
        assertEquals("com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity", home.component!!.className)
        assertEquals(R.id.menu_shop, home.getIntExtra("SELECTED_TAB", 0))
        assertTrue(screen.isFinishing)
        // The screen finishes with RESULT_OK after starting home on the shop tab.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun readingOfflineOffersRetry() {
        setOnline(false)
        val screen = open()
        screen.click("Read issue")
        // Reading while offline fails with a snackbar offering a retry.
        waitFor { screen.shownTexts().contains("No internet connection") }
        setOnline(true)
        screen.click("Retry")
        waitFor { startedReaderIssue() == 1011 }
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun aBannersSubscriptionThanksForThePublicationAndReadsItsLatestIssue() {
        (app as CalnovoApplication).appComponent.userManager().saveUser(UserDto("banner", "b@example.com", "Ann", "Lee"))
        val home = startHome()
        // Both lookups search the current home fragment's view tree again on each call, since the
        // banner strip recycles its views.
        val banner = { views(home.current!!.requireView()).firstOrNull { it.contentDescription == "Summer offer" } }
        val strip = { views(home.current!!.requireView()).firstOrNull { (it as? RecyclerView)?.adapter is BannerAdapter } }
        // Each banner fills the strip: scroll on until the Summer offer shows.
        waitFor { banner() != null || false.also { strip()?.let { it.scrollBy(it.width, 0) } } }
        // The click goes to the banner view itself if it has a listener, otherwise to its parent.
        banner()!!.let { if (it.hasOnClickListeners()) it else it.parent as View }.performClick()
        waitFor { home.supportFragmentManager.findFragmentByTag(MultisubscriptionDialog.TAG) != null }
        val dialog = (home.supportFragmentManager.findFragmentByTag(MultisubscriptionDialog.TAG) as MultisubscriptionDialog).dialog!!
        val monthly = { views(dialog.window!!.decorView).firstOrNull { (it as? TextView)?.text == "Daily Courier monthly, 9.99 USD" } }
        waitFor { monthly() != null }
        // The purchase is seeded just before the click, so the billing flow finds it already
        // bought for this user.
        PlayBilling.addPurchase("banner@gmail.com", "subscription_7001", "banner")
        monthly()!!.performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The intent the purchase started is used to build the thank-you screen.
        val screen = Robolectric.buildActivity(ThankYouActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(screen.shownTexts().containsAll(listOf("Daily Courier", "Read latest issue")))
        screen.click("Read latest issue")
        // Reading the latest issue starts the reader with 1012, not the order's own issue.
        waitFor { startedReaderIssue() == 1012 }
    }

    @Test
    fun refusedDownloadsAreExplained() {
        val screen = open()
        // The screen's event manager takes the error with two string resource ids, and the dialog
        // it opens must show the text asserted below.
        screen.eventManager.postDownloadError(DownloadForbiddenException(R.string.title_thank_you_page, R.string.network_error))
        waitFor { screen.supportFragmentManager.findFragmentByTag(ForbiddenDownloadDialog.TAG) != null }
        assertEquals("No internet connection", latestDialogMessage)
    }
}
