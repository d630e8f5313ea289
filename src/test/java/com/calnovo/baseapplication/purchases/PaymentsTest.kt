/*
 * Exercises the payment screens, payment summary, add payment method, restore purchases and
 * migration info, against the app's backend and the PlayBilling fake. Before each test snackbars
 * are reset and a fresh user is signed up and saved; afterwards PlayBilling is cleared and pending
 * snackbars time out. addPaymentMethod fills the add form and presses save, while restore seeds
 * purchases for a Google account, taps restore and answers the account chooser with that account.
 * Screens started for a result are built from the recorded intent and their result is handed back
 * with receiveResult, since Robolectric does not start them by itself.
 */
package com.calnovo.baseapplication.purchases

import android.accounts.AccountManager
import com.calnovo.baseapplication.resetSnackbars
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.children
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.CalnovoApplication
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.issue.domain.PurchaseInteractor
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.baseapplication.library.domain.SyncLibraryServiceRepository
import com.calnovo.baseapplication.purchases.presentation.activity.AddPaymentMethodActivity
import com.calnovo.baseapplication.purchases.presentation.activity.GiapMigrationInfoActivity
import com.calnovo.baseapplication.purchases.presentation.activity.PaymentSummaryActivity
import com.calnovo.baseapplication.purchases.presentation.activity.RestorePurchaseActivity
import com.calnovo.baseapplication.signIn
import com.calnovo.baseapplication.startHome
import com.calnovo.billing.PlayBilling
import com.calnovo.services.model.response.UserDto
import issue.MagazineProfileRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PaymentsTest {
    /**
     * A getter, so it reads the application of the running test each time.
     */
    private val component get() = (app as CalnovoApplication).appComponent
    private lateinit var user: UserDto

    @Before
    fun signIn() {
        resetSnackbars()
        user = runBlocking { component.authenticationService().signUp("ann@example.com", "secret123", "Ann", "Lee", null, false) }
        component.userManager().saveUser(user)
    }

    @After
    fun tearDown() {
        // PlayBilling is reached statically, not through the per-test application, so the
        // purchases added with addPurchase are cleared here.
        PlayBilling.clear()
        letSnackbarsTimeOut()
    }

    /**
     * The second argument is passed through as given; the summary is opened as if from the
     * profile.
     */
    private fun openSummary() = Robolectric.buildActivity(PaymentSummaryActivity::class.java, PaymentSummaryActivity.getCallingIntent(app, "profile")).setup().get()

    /** Fills the add screen as the user does and saves; returns the screen. */
    private fun addPaymentMethod(intent: Intent = AddPaymentMethodActivity.getCallingIntent(app, ""), card: String? = "4111111111111234", email: String = "") =
        Robolectric.buildActivity(AddPaymentMethodActivity::class.java, intent).setup().get().apply {
            if (card == null) findViewById<View>(R.id.radio_paypal).performClick()
            type(R.id.card_first_name_field, "Ann")
            type(R.id.card_last_name_field, "Lee")
            type(R.id.card_number_field, card.orEmpty())
            type(R.id.paypal_email_field, email)
            type(R.id.address_field, "1 Main St")
            type(R.id.city_field, "Springfield")
            type(R.id.province_field, "IL")
            type(R.id.country_field, "US")
            click(getString(R.string.save))
        }

    /**
     * Finishing is the sign that the save went through.
     */
    private fun AddPaymentMethodActivity.saved() = waitFor { isFinishing }

    /** Restores with the Google account picked in the chooser, after it bought the products for the user. */
    private fun restore(vararg products: String, account: String = "ann@gmail.com", intent: Intent? = null): RestorePurchaseActivity {
        // Each product is recorded as bought by the account for the signed-up user's id.
        products.forEach { PlayBilling.addPurchase(account, it, user.id) }
        val screen = Robolectric.buildActivity(RestorePurchaseActivity::class.java, intent).setup().get()
        screen.click(screen.getString(R.string.auth_restore_purchases_button))
        val chooser = shadowOf(screen).nextStartedActivityForResult
        // The account chooser must be started for result with this request code.
        assertEquals(333, chooser.requestCode)
        // Hands back the picked account name under AccountManager's key, as the platform chooser
        // does.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account))
        return screen
    }

    @Test
    fun addingACardShowsItAndReturnsUpdated() {
        val summary = openSummary()
        // Nothing is saved yet, so the summary starts with its empty state.
        waitFor { summary.shownTexts().contains("No payment method") }
        summary.click("Add payment method")
        val started = shadowOf(summary).nextStartedActivityForResult
        // The add screen must be started for result with this request code.
        assertEquals(1003, started.requestCode)
        // Building the add screen from the exact intent the summary started keeps the round trip
        // faithful.
        val add = addPaymentMethod(started.intent)
        add.saved()
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        // Handing the OK result back makes the summary reload and show the new card.
        shadowOf(summary).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitFor { summary.shownTexts().contains("Credit card (Visa)") }
        // Only the last four digits of the number are left unmasked.
        assertTrue(summary.shownTexts().containsAll(listOf("Ann Lee", "•••• •••• •••• 1234", "1 Main St", "Springfield", "IL", "US")))
        summary.onBackPressed()
        // Backing out after a change reports RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(summary).resultCode)
    }

    @Test
    fun cardEndingIn0000IsAllMaskedAndPayPalShowsAMaskedAddress() {
        // This number ends in four zeros, and the summary masks all four groups for it.
        addPaymentMethod(card = "5500000000000000").saved()
        val card = openSummary()
        waitFor { card.shownTexts().contains("•••• •••• •••• ••••") }
        addPaymentMethod(card = null, email = "john.doe@example.com").saved()
        val payPal = openSummary()
        // The e-mail keeps the first and last character of its local part with one star per hidden
        // character: an 8-character local part shows 6 stars.
        waitFor { payPal.shownTexts().contains("j******e@example.com") }
        assertFalse(payPal.shownTexts().contains("Card number"))
        payPal.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(payPal.isFinishing)
        // Leaving with the up button without a change reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payPal).resultCode)
    }

    @Test
    fun addScreenRefusesBadEntries() {
        // An address without an at sign is refused on the field itself.
        assertEquals("Enter a valid e-mail address", addPaymentMethod(card = null, email = "john").findViewById<TextView>(R.id.paypal_email_field).error)
        // The test backend declines this card number, and the error shows in a snackbar.
        val declined = addPaymentMethod(card = "9111111111111234")
        waitFor { declined.shownTexts().contains("The card was declined.") }
        // The decline snackbar has to time out first, or it would hold back the offline one.
        letSnackbarsTimeOut()
        setOnline(false)
        val offline = addPaymentMethod()
        waitFor { offline.shownTexts().contains("No internet connection") }
        // The screen stays open so the entry can be saved again once online.
        assertFalse(offline.isFinishing)
    }

    @Test
    fun deleteAsksFirstWhenNoSubscriptionRenews() {
        // Per the test name, this restored subscription does not renew, so removal only asks for a
        // plain confirmation.
        val bundle = restore("subscription_7002")
        waitFor { bundle.isFinishing }
        addPaymentMethod().saved()
        val summary = openSummary()
        waitFor { summary.shownTexts().contains("Remove payment method") }
        summary.click("Remove payment method")
        waitFor { latestDialog?.isShowing == true }
        assertEquals("Remove this payment method?", latestDialogMessage)
        setOnline(false)
        // Confirming while offline makes the removal fail with a retryable error.
        latestDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { summary.shownTexts().contains("No internet connection") }
        setOnline(true)
        summary.click("Retry")
        // Once online, retrying removes the method and the summary shows its empty state.
        waitFor { summary.shownTexts().contains("No payment method") }
        summary.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(summary).resultCode)
    }

    @Test
    fun restoredSubscriptionForbidsDeleting() {
        val restore = restore("subscription_7001")
        waitFor { restore.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(restore).resultCode)
        // Restoring a purchase does not turn library syncing on.
        assertFalse(SyncLibraryServiceRepository(app).isSyncLibraryEnabled())
        addPaymentMethod().saved()
        val summary = openSummary()
        waitFor { summary.shownTexts().contains("Remove payment method") }
        summary.click("Remove payment method")
        waitFor { latestDialog?.isShowing == true }
        // With a renewing subscription the dialog explains why removal is not allowed.
        assertTrue(latestDialogMessage.startsWith("You have an auto-renewing subscription"))
    }

    @Test
    fun failuresShowErrorsToRetry() {
        setOnline(false)
        val summary = openSummary()
        // Loading the summary offline fails, and a retry button is offered.
        waitFor { summary.shownTexts().contains("Retry") }
        setOnline(true)
        summary.click("Retry")
        waitFor { summary.shownTexts().contains("No payment method") }
        // A product the app does not know ends in a generic error.
        val unknownProduct = restore("subscription_999")
        waitFor { unknownProduct.shownTexts().contains("An unexpected error occurred") }
        setOnline(false)
        // No products are seeded; the offline failure keeps the screen open.
        val offline = restore()
        waitFor { offline.shownTexts().contains("No internet connection") }
        assertFalse(offline.isFinishing)
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun restoringOnTheReadTabSignsInTheAccountTheIssueWasBoughtFor() {
        // An issue purchase for this user is seeded before signing out, so restoring can find who
        // bought it.
        PlayBilling.addPurchase("ann@gmail.com", PurchaseInteractor.issueProductId(1012), user.id)
        component.userManager().logout()
        val home = startHome(HomeActivity.getCallingIntent(app, R.id.menu_read))
        // Restores from the home screen's sign-in prompt with the given account and passes the
        // restore screen's result code back to home as its result.
        fun restoreThere(account: String) {
            waitFor { home.signIn?.isVisible == true }
            home.click("Restore purchases")
            val request = shadowOf(home).nextStartedActivityForResult
            val screen = restore(account = account, intent = request.intent)
            waitFor { screen.isFinishing }
            shadowOf(home).receiveResult(request.intent, shadowOf(screen).resultCode, null)
        }
        // An account with no purchases restores nothing, and the user stays signed out.
        restoreThere("nothing@gmail.com")
        waitFor { home.signIn?.isVisible == true && !component.userManager().isUserLogged() }
        // The account holding the issue purchase signs in the user it was bought for; the prompt
        // goes away and the read tab lists the issue.
        restoreThere("ann@gmail.com")
        waitFor { home.signIn == null && home.shownTexts().contains("July 2026") }
        assertEquals(user, component.userManager().getUser())
        val profile = Robolectric.buildActivity(MagazineProfileActivity::class.java, MagazineProfileActivity.getCallingIntent(app, MagazineProfileRequest(101, 1012))).setup().get()
        waitFor { profile.findViewById<View>(R.id.read)!!.isShown }
        // The bought issue shows Read and hides Buy on its magazine profile.
        assertFalse(profile.findViewById<View>(R.id.buy)!!.isShown)
    }

    @Test
    fun giapInfoIsTrackedAndGoesBack() {
        val screen = Robolectric.buildActivity(GiapMigrationInfoActivity::class.java).setup().get()
        assertTrue(screen.shownTexts().contains("Payment information"))
        // Opening the screen logs an analytics event under the Analytics tag.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.contains("giap_migration_info") })
        // The toolbar's single image button is its navigation button; single() fails if there is
        // none or more than one.
        screen.findViewById<ViewGroup>(R.id.toolbar).children.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(screen.isFinishing)
    }
}
