/*
 * Drives the profile screens under Robolectric: the profile list, account, store selector,
 * support, preferences and change password. Each test checks what the screens show, which
 * activities they start and what they change in the app component's services. Most screens are
 * Compose, so the helpers read text from every window root and click through semantics nodes
 * rather than views. waitUntil pumps the paused main looper and forces layout until a condition
 * holds. started() pops one started intent at a time, so each test must call it in the same order
 * as the clicks that start activities.
 */
package com.calnovo.baseapplication.profile

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import app.databinding.ActivityChangePasswordBinding
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.CalnovoApplication
import com.calnovo.baseapplication.composeRoots
import com.calnovo.baseapplication.profile.presentation.view.ChangePasswordActivity
import com.calnovo.baseapplication.profile.presentation.view.ProfileActivity
import com.calnovo.baseapplication.texts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import readerconfig.AutoDeleteMode
import readerconfig.ReaderMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    /**
     * A getter, so each access reads whatever application Robolectric has installed for the
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CalnovoApplication
    private val component get() = app.appComponent

    /** The default view model factory keeps the first test's application in a static field. */
    @Before
    fun forgetEarlierApplication() =
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").run { isAccessible = true; set(null, null) }

    /**
     * Blocks the test thread until the suspending sign-up returns, then saves the returned user so
     * the user manager reports a signed-in user; the user is returned so tests can check its id.
     */
    private fun signIn() = runBlocking { component.authenticationService().signUp("ann@example.com", "secret123", "Ann", "Lee", null, false) }
        .also { component.userManager().saveUser(it) }

    /**
     * setup() takes the activity through create, start and resume; waiting for the About row makes
     * callers start from a screen whose content has loaded and been laid out.
     */
    private fun openProfile() = Robolectric.buildActivity(ProfileActivity::class.java).setup().get().also { waitFor("About") }

    /**
     * Lists every root view that WindowManagerGlobal knows, dialogs included, in the order it
     * names them; click relies on the last matching entry being the newest window.
     */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }

    /**
     * Duplicates are kept, so a count of equal texts, such as the two payment rows, can be
     * asserted.
     */
    private fun shown() = windows().flatMap { texts(it) }

    private fun waitFor(text: String) = waitUntil { text in shown() }

    /**
     * Polls against a 20-second wall-clock deadline; on timeout the failure message lists every
     * text then shown, which helps tell a slow screen from a wrong one.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; shown: ${shown()}" }
            // Compose lays out on draw, which Robolectric does not do: Scaffold's content needs a layout pass.
            windows().flatMap { composeRoots(it) }.forEach { it.view.requestLayout() }
            // Advances the looper's clock by 20 ms so delayed messages and animations that fall
            // due within that time run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // A real sleep lets work on other threads finish and post its results back to the main
            // looper.
            Thread.sleep(10)
        }
    }

    /**
     * Pre-order flattening: a node comes before its descendants, which is the order click's index
     * counts in.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /** Clicks the [index]th clickable node showing [text], in the topmost window that shows it. */
    private fun click(text: String, index: Int = 0) {
        // Throws NoSuchElementException if no window shows the text.
        val window = windows().last { text in texts(it) }
        // Keeps only nodes with a click action whose own subtree holds a Text entry exactly equal
        // to text; index 1 picks the second such node in pre-order. The action is invoked
        // directly, so clicks do not depend on touch input.
        composeRoots(window).flatMap { all(it.semanticsOwner.rootSemanticsNode) }.filter { node ->
            node.config.getOrElseNullable(SemanticsActions.OnClick) { null } != null &&
                all(node).any { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == text } }
        }[index].config[SemanticsActions.OnClick].action!!.invoke()
        // Runs only what is already due; no clock time passes, so delayed work needs waitFor
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each call consumes one recorded intent; if nothing was started the result is null and the
     * following component!! or dataString access fails.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun profileRowsOpenTheirTargets() {
        signIn()
        openProfile()
        // The store row fills in after it loads, so waiting for the store's name keeps the
        // assertions below from racing it.
        waitFor("United States")
        val shown = shown()
        assertTrue(shown.toString(), shown.containsAll(listOf("Ann Lee", "Preferences", "Support", "About", "Store")))
        // Two rows share this label; in pre-order the first opens the migration info screen and
        // the second the payment summary, as the clicks below show.
        assertEquals(2, shown.count { it == "Payment information" })
        assertFalse("Favorites" in shown)
        click("Payment information", 0)
        assertEquals("com.calnovo.baseapplication.purchases.presentation.activity.GiapMigrationInfoActivity", started().component!!.className)
        click("Payment information", 1)
        assertEquals("com.calnovo.baseapplication.purchases.presentation.activity.PaymentSummaryActivity", started().component!!.className)
        click("About")
        assertEquals(app.getString(R.string.profile_about_url), started().dataString)
        // Tapping the name opens the account section, which is the only place the e-mail is shown.
        click("Ann Lee")
        waitFor("ann@example.com")
    }

    @Test
    fun signedOutAccountRowLeadsToSignIn() {
        // No sign-in here, so the account row offers sign-in instead of the user's name.
        openProfile()
        click("Sign in")
        val intent = started()
        assertEquals("com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity", intent.component!!.className)
        // getIntExtra defaults to 0, so a missing tab extra fails the assertion instead of passing
        // by accident.
        assertEquals(R.id.menu_read, intent.getIntExtra("SELECTED_TAB", 0))
    }

    @Test
    fun storeSelectorSwitchesTheStoreAndRetriesOffline() {
        // The current network info is kept so it can be put back after the offline part.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetworkInfo
        // Clearing the active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        openProfile()
        click("Store")
        waitFor("No connection")
        shadowOf(connectivity).setActiveNetworkInfo(network)
        click("Try again")
        // With the network restored, retrying loads the list of stores.
        waitFor("International stores")
        click("United Kingdom")
        waitFor("About")
        assertTrue("United Kingdom" in shown())
        // A second profile activity shows the chosen store, so the choice outlived the first
        // activity; reading only this activity's decor view keeps the first one's texts out of the
        // check.
        val again = openProfile()
        waitUntil { "United Kingdom" in texts(again.window.decorView) }
    }

    @Test
    fun accountShowsTheUserAndSignsOutAfterConfirming() {
        val user = signIn()
        val profile = openProfile()
        click("Ann Lee")
        waitFor("ann@example.com")
        click("User ID")
        // The ID shown must be the one the sign-up returned.
        waitFor("Your user ID: ${user.id}")
        click("Change password")
        assertEquals(ChangePasswordActivity::class.java.name, started().component!!.className)
        click("Sign out")
        waitFor("Do you want to sign out?")
        // Backing out of the dialog must cancel: the check below confirms the user is still signed
        // in.
        ShadowDialog.getLatestDialog().onBackPressed()
        waitUntil { "Do you want to sign out?" !in shown() }
        assertTrue(component.userManager().isUserLogged())
        click("Sign out")
        waitFor("Do you want to sign out?")
        // The topmost window is now the dialog, whose confirm button also reads Sign out; click
        // picks the last window showing the text, so this presses the dialog's button.
        click("Sign out")
        waitFor("About")
        assertTrue("Sign in" in shown())
        assertFalse(component.userManager().isUserLogged())
        profile.onBackPressed()
        // With nothing left open over it, back finishes the profile activity itself.
        assertTrue(profile.isFinishing)
    }

    @Test
    fun changePasswordChecksTheFieldsAndTheCurrentPassword() {
        signIn()
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        // Binds to the already inflated container so the fields can be filled and read directly.
        val binding = ActivityChangePasswordBinding.bind(activity.findViewById<View>(R.id.authentication_container)!!)
        // Fills all three fields, presses confirm and runs the looper's due work; results from the
        // service may arrive later and need waitUntil.
        fun submit(current: String, password: String, confirmation: String) {
            binding.oldPasswordField.setText(current)
            binding.newPasswordField.setText(password)
            binding.confirmPasswordField.setText(confirmation)
            binding.confirmButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A short new password and a different confirmation give each its own error on the
        // matching field.
        submit("secret123", "short", "other")
        assertEquals(activity.getString(R.string.authentication_password_rules_mismatch), binding.newPasswordTip.error)
        assertEquals(activity.getString(R.string.authentication_password_mismatch), binding.confirmPasswordTip.error)
        submit("wrong", "newsecret1", "newsecret1")
        // The wrong-password error comes back from the service asynchronously, hence the wait
        // instead of a direct assertion.
        waitUntil { binding.oldPasswordTip.error == "Wrong password." }
        submit("secret123", "newsecret1", "newsecret1")
        waitUntil { activity.isFinishing }
        assertEquals(activity.getString(R.string.profile_password_changed), ShadowToast.getTextOfLatestToast())
        // This sign-in must not throw, which shows the new password reached the authentication
        // service.
        runBlocking { component.authenticationService().signIn("ann@example.com", "newsecret1") }
    }

    @Test
    fun supportRowsOpenThePagesOrSayNoAppCan() {
        val profile = openProfile()
        click("Support")
        waitFor("Contact us")
        // Each row is paired with the string resource holding the URL it must open.
        for ((row, url) in listOf("How to navigate" to R.string.profile_how_to_navigate_url, "FAQ" to R.string.profile_faq_url,
            "Visit our website" to R.string.profile_external_url)) {
            click(row)
            assertEquals(app.getString(url), started().dataString)
        }
        click("Contact us")
        assertEquals(Intent.ACTION_SENDTO, started().action)
        // With this on, Robolectric throws ActivityNotFoundException when no activity resolves a
        // started intent, as a device without a mail app would; the screen must then show the
        // no-app message instead.
        shadowOf(app).checkActivities(true)
        click("Contact us")
        waitFor(app.getString(R.string.profile_no_app_found))
        // Back closes the support page and returns to the profile list rather than finishing the
        // activity.
        profile.onBackPressed()
        waitFor("About")
    }

    @Test
    fun preferencesChangeWhatTheReaderConfigurationReads() {
        val reader = component.readerConfiguration()
        // Sync is switched off first so the click below turns it on, whatever state earlier code
        // left it in.
        component.syncLibrary().saveSyncLibrary(false)
        openProfile()
        click("Preferences")
        waitFor("Reading mode")
        click("Sync library")
        assertTrue(component.syncLibrary().isSyncLibraryEnabled())
        click("Automatic downloads")
        assertTrue(reader.isAutomaticDownloadEnabled())
        click("Thumbnails")
        // The thumbnails click turns thumbnail navigation off.
        assertFalse(reader.shouldEnableThumbnailNavigation())
        click("Reading mode")
        waitFor("Text view")
        click("Text view")
        assertEquals(ReaderMode.Text, reader.getDefaultReadingModeForReaderSDK())
        click("Delete downloads")
        waitFor("After one week")
        click("After one week")
        assertEquals(AutoDeleteMode.AfterOneWeek, reader.getAutoDeleteMode())
        // The rows show the chosen values, and the previous reading mode label is gone.
        waitUntil { "Page view" !in shown() && "Text view" in shown() && "After one week" in shown() }
    }
}
