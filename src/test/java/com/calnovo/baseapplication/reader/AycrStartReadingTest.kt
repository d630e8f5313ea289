/*
 * Checks the all-you-can-read offer screen opened for issue 1012 of publication 101. Before each
 * test PlayBilling is cleared and a user is saved directly, so no sign-up is needed. texts() maps
 * every TextView's text to its view, and a later view with the same text replaces an earlier one.
 * An unpaid purchase leaves the screen open with a toast, while a purchase seeded in PlayBilling
 * finishes it and starts the reader on the issue.
 */
package com.calnovo.baseapplication.reader

import android.app.Activity
import android.widget.TextView
import com.calnovo.baseapplication.aycrsubscriptionpage.presentation.AycrStartReadingActivity
import com.calnovo.baseapplication.issue.domain.PurchaseInteractor
import com.calnovo.baseapplication.views
import com.calnovo.baseapplication.waitUntil
import com.calnovo.billing.PlayBilling
import com.calnovo.sdk.ReaderActivity
import com.calnovo.services.model.response.UserDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import usermanager.UserManagerRepository

/** The texts on screen, each with its view. */
fun Activity.texts(): Map<String, TextView> = views(window.decorView).filterIsInstance<TextView>().associateBy { it.text.toString() }

@RunWith(RobolectricTestRunner::class)
class AycrStartReadingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val monthly = "Daily Courier monthly, 9.99 USD"

    @Before
    fun setUp() {
        PlayBilling.clear()
        UserManagerRepository(app).saveUser(UserDto("u1", "a@b.c", "Ann", "Lee"))
    }

    /**
     * The monthly option is only listed once the offers have loaded.
     */
    private fun offer() = Robolectric.buildActivity(
        AycrStartReadingActivity::class.java, AycrStartReadingActivity.getCallingIntent(app, issueId = 1012, publicationId = 101)
    ).setup().get().also { screen -> waitUntil { monthly in screen.texts() } }

    @Test
    fun showsThePublicationsSubscriptionsAndAnUnpaidPurchaseStaysWithAMessage() {
        val screen = offer()
        assertEquals("All you can read", screen.title)
        screen.texts().getValue(monthly).performClick()
        // Nothing was bought, so the purchase ends with this toast.
        assertEquals("The purchase was not completed", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aPaidSubscriptionOpensTheIssueInTheReader() {
        // The subscription is bought in advance by the user's account, so the purchase flow finds
        // it paid.
        PlayBilling.addPurchase("u1@gmail.com", PurchaseInteractor.subscriptionProductId(7001), "u1")
        val screen = offer()
        screen.texts().getValue(monthly).performClick()
        waitUntil { screen.isFinishing }
        val reader = shadowOf(app).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, reader.component!!.className)
        // The reader opens the issue the screen was opened for.
        assertEquals(1012, reader.getIntExtra(ReaderActivity.EXTRA_ISSUE_ID, 0))
    }
}
