/*
 * Robolectric tests of MagazineProfileActivity opened through its calling intent. They cover open
 * tracking, the table of contents, recommendations, reading a free issue, buying a paid one, and
 * the subscription dialog reached from the home screen. setUp plants the analytics log, clears
 * billing purchases and saves a signed-in user, so the purchase flows have an account. A purchase
 * fails with a toast until PlayBilling.addPurchase registers a matching product; after that it
 * leads to the thank-you screen. Started activities are read from the application's shadow.
 */
package com.calnovo.baseapplication.issue

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.configured
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.issue.domain.PurchaseInteractor
import com.calnovo.baseapplication.issue.presentation.presenter.MagazineProfilePresenter
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.baseapplication.issue.presentation.view.custom.MultisubscriptionDialog
import com.calnovo.baseapplication.views
import com.calnovo.baseapplication.waitUntil
import com.calnovo.billing.PlayBilling
import com.calnovo.sdk.CalnovoPro
import com.calnovo.sdk.ReaderActivity
import com.calnovo.services.model.response.UserDto
import dispatchers.CoroutineDispatchers
import issue.MagazineProfileRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import reader.CalnovoSdkRepository
import timber.log.Timber
import usermanager.UserManagerRepository

@RunWith(RobolectricTestRunner::class)
class MagazineProfileTest {
    private val app = RuntimeEnvironment.getApplication()
    private val analytics = AnalyticsLog()
    /**
     * Each read consumes one started intent and gives null when none remains, so two reads return
     * different intents.
     */
    private val started get() = shadowOf(app).nextStartedActivity
    /**
     * Held as a class name string and compared with the started component.
     */
    private val thankYou = "com.calnovo.baseapplication.thankyou.presentation.ThankYouActivity"
    private val unpaid = "The purchase was not completed"

    @Before
    fun setUp() {
        Timber.plant(analytics)
        PlayBilling.clear()
        UserManagerRepository(app).saveUser(UserDto("u1", "a@b.c", "Ann", "Lee"))
    }

    @After
    fun uproot() = Timber.uproot(analytics)

    /**
     * Returns the controller after setup, so tests can pause and resume the activity.
     */
    private fun open(issueId: Int, publicationId: Int, openReader: Boolean = false) = Robolectric.buildActivity(
        MagazineProfileActivity::class.java,
        MagazineProfileActivity.getCallingIntent(app, MagazineProfileRequest(publicationId, issueId), openReader, "shop")
    ).setup()

    private fun MagazineProfileActivity.view(id: Int) = findViewById<View>(id)!!

    private fun MagazineProfileActivity.text(id: Int) = (view(id) as TextView).text.toString()

    private fun textViews(view: View) = views(view).filterIsInstance<TextView>()

    @Test
    fun opensTrackedWithItsTocAndRecommendationsWhileTheFlagIsOn() {
        val profile = open(1012, 101).get()
        // Name, table of contents and recommendations load separately, so the test waits until all
        // three appear.
        waitUntil { profile.view(R.id.recommendations).isVisible && profile.view(R.id.toc).isVisible && profile.text(R.id.issue_name) != "" }
        assertEquals("July 2026", profile.text(R.id.issue_name))
        assertEquals(listOf("shop"), analytics.values("open_issue_profile", "source_screen"))
        // Each entry shows the page number, two spaces and the title, with entries separated by
        // line breaks.
        assertEquals("3  Harbour bridge reopens\n7  Council budget explained", profile.text(R.id.toc_articles))
        profile.view(R.id.toc_view_all).performClick()
        assertEquals(1, analytics.named("click_issue_profile_view_all").size)

        profile.view(R.id.share).performClick()
        assertEquals(Intent.ACTION_CHOOSER, started.action)

        val first = textViews(profile.view(R.id.recommendation_list)).first()
        assertEquals("World Weekly, Week 27", first.text.toString())
        first.performClick()
        assertEquals(listOf("Recommended for you"), analytics.values("click_issue_profile_card", "clicked_list_name"))
        assertEquals(1021, started.getParcelableExtra<MagazineProfileRequest>("magazine_profile_request")!!.issueId)

        val shop = Shop(app, configured(app, R.bool.recommendations_enabled to false))
        val purchases = PurchaseInteractor(UserManagerRepository(app))
        // A second presenter with recommendations turned off drives the same activity; its start
        // must hide the recommendations section.
        MagazineProfilePresenter(profile, shop.interactor, shop.newsstands, purchases, CalnovoSdkRepository(app), CoroutineDispatchers())
            .start(MagazineProfileRequest(101, 1012), "shop", false)
        waitUntil { !profile.view(R.id.recommendations).isVisible }
    }

    @Test
    fun freeIssueOpenedToReadIsCheckedOutIntoTheReaderAndItsDownloadCancels() {
        // With openReader set, the activity moves on to the reader without any click.
        val controller = open(2011, 201, openReader = true)
        val profile = controller.get()
        waitUntil { analytics.named("click_issue_profile_read").isNotEmpty() }
        assertEquals(2011, started.getIntExtra(ReaderActivity.EXTRA_ISSUE_ID, 0))
        // Reading a free issue first checks it out, which logs the add-to-library event and the
        // "checkout" access type.
        assertEquals(1, analytics.named("click_issue_add_library").size)
        assertEquals(listOf("checkout"), analytics.values("click_issue_profile_read", "access_type"))

        // The cancel-download button is awaited only after a pause and resume cycle.
        controller.pause().resume()
        waitUntil { profile.view(R.id.cancel_download).isVisible }
        profile.view(R.id.cancel_download).performClick()
        // Cancelling must leave issue 2011 not downloaded in the reader engine.
        waitUntil { !CalnovoPro.sdk().engine.isDownloaded(2011) }
    }

    @Test
    fun paidIssueIsSoldOnlyWhenBillingPays() {
        val controller = open(1012, 101)
        val profile = controller.get()
        waitUntil { profile.view(R.id.buy).isVisible }
        // An unowned paid issue shows buy and hides read.
        assertFalse(profile.view(R.id.read).isVisible)
        profile.view(R.id.buy).performClick()
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast())
        // A failed payment shows the toast and starts no activity.
        assertNull(started)
        assertEquals(1, analytics.named("click_issue_profile_buy").size)

        // The product id is built from the issue id, and it must match for the purchase to
        // succeed.
        PlayBilling.addPurchase("u1@gmail.com", "issue_1012", "u1")
        profile.view(R.id.buy).performClick()
        assertEquals(thankYou, started.component!!.className)
        // After the activity resumes, the now-owned issue offers read.
        controller.pause().resume()
        waitUntil { profile.view(R.id.read).isVisible }
    }

    @Test
    fun subscriptionDialogBuysThroughBilling() {
        // A running home screen offers the publication's subscriptions when a link names it.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().pause()
        // A new intent naming a publication, delivered to a paused home screen, opens that
        // publication's subscription dialog on resume.
        home.newIntent(HomeActivity.getCallingIntent(app, R.id.menu_shop, publicationId = 101)).resume()
        waitUntil { home.get().supportFragmentManager.findFragmentByTag(MultisubscriptionDialog.TAG) != null }
        val dialog = home.get().supportFragmentManager.findFragmentByTag(MultisubscriptionDialog.TAG) as MultisubscriptionDialog
        // A lambda, so each call reads the dialog's current views after they are rebuilt.
        val items = { textViews(dialog.dialog!!.window!!.decorView).filter { it.text.startsWith("Daily Courier") } }
        waitUntil { items().size == 2 }
        // Each option is labelled with its name, then the price and currency.
        assertEquals("Daily Courier monthly, 9.99 USD", items().first().text.toString())
        items().first().performClick()
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Daily Courier monthly"), analytics.values("click_issue_profile_subscribe", "subscription_name"))

        PlayBilling.addPurchase("u1@gmail.com", "subscription_7001", "u1")
        items().first().performClick()
        // A successful purchase dismisses the dialog before the thank-you screen starts.
        waitUntil { !dialog.isAdded }
        assertEquals(thankYou, started.component!!.className)
    }
}
