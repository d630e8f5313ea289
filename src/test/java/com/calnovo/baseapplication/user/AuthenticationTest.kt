/*
 * Exercises sign-in, sign-up and password recovery on the Read tab of a signed-out home screen
 * under Robolectric. Each test instance starts the home activity while it is constructed, and its
 * init block waits until the sign-in fragment is visible. Sign-up screens are opened from sign-in
 * as its only child fragment. useSignUpPresenter hooks fragment attachment to give later sign-up
 * screens a presenter over a chosen accounts service, newsstand consent and resource settings, so
 * it has to run before openSignUp. Outcomes are read from field errors, the snackbar text, the
 * stored user and the intents the activity starts.
 */
package com.calnovo.baseapplication.user

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.audiencemedia.app1928.R
import com.calnovo.backend.AccountsBackend
import com.calnovo.backend.Catalog
import com.calnovo.backend.NewsstandsBackend
import com.calnovo.backend.RecommendationsBackend
import com.calnovo.backend.Server
import com.calnovo.baseapplication.CalnovoApplication
import com.calnovo.baseapplication.bar
import com.calnovo.baseapplication.configured
import com.calnovo.baseapplication.current
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryFragment
import com.calnovo.baseapplication.signIn
import com.calnovo.baseapplication.startHome
import com.calnovo.baseapplication.user.domain.AuthenticationConfigurationInteractor
import com.calnovo.baseapplication.user.domain.signup.SignUpInteractor
import com.calnovo.baseapplication.user.presentation.presenter.signup.SignUpPresenter
import com.calnovo.baseapplication.user.presentation.view.fragment.SignInFragment
import com.calnovo.baseapplication.user.presentation.view.fragment.SignUpFragment
import com.calnovo.baseapplication.waitUntil
import com.calnovo.baseapplication.webview.navigator.WebViewNavigator
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.services.api.AuthenticationService
import com.calnovo.services.model.response.NewsstandDto
import dispatchers.CoroutineDispatchers
import newsstands.NewsstandsService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import resources.ResourcesRepository
import tracking.AuthenticationTrackerInteractor
import usermanager.UserManagerRepository
import analytics.CalnovoAnalyticsRepository
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AuthenticationTest {
    /** The app opened on the Read tab, where a signed-out user is asked to sign in. */
    private val activity = startHome(HomeActivity.getCallingIntent(RuntimeEnvironment.getApplication(), R.id.menu_read))
    private val app = activity.application
    private val connectivityManager = activity.getSystemService(ConnectivityManager::class.java)!!
    private val connectivity = shadowOf(connectivityManager)
    /**
     * Looked up on each access. Once sign-in is gone the value is null and the cast throws, so it
     * is valid only while the sign-in screen is shown.
     */
    private val signIn get() = activity.signIn as SignInFragment

    init {
        // Property initializers run in declaration order before this block, so activity already
        // exists here, and every test starts with sign-in showing.
        waitUntil { activity.signIn?.isVisible == true }
    }

    /** Login done: the sign-in is gone and the library shows. */
    private fun signedIn() = activity.signIn == null && activity.current is LibraryFragment

    /**
     * Creates an account directly through the app's authentication service, bypassing the UI. It
     * uses the same password that the tests later type.
     */
    private fun signUp(email: String) = runBlocking { (app as CalnovoApplication).appComponent.authenticationService().signUp(email, "long enough", "Ann", "Lee", null, false) }

    /**
     * Runs every task queued on the main looper, so work posted by a click or text change has
     * happened before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Null while no snackbar is on screen.
     */
    private fun snackbar() = activity.findViewById<TextView>(MaterialR.id.snackbar_text)?.text?.toString()

    private fun click(id: Int) {
        activity.requireViewById<TextView>(id).performClick()
        // Idling after the click lets its posted work run before the caller checks the result.
        idle()
    }

    /**
     * Searches only the sign-in fragment's own view, not child screens such as sign-up or
     * forgotten password.
     */
    private fun type(id: Int, text: String) = signIn.requireView().requireViewById<TextView>(id).setText(text)

    private fun openSignUp(email: String = ""): SignUpFragment {
        type(R.id.email_field, email)
        click(R.id.sign_up_button)
        // Expects the sign-up screen to be the sign-in fragment's only child; single throws
        // otherwise.
        return signIn.childFragmentManager.fragments.single() as SignUpFragment
    }

    /**
     * A null email or names leaves those fields unchanged. Names split at the first space, so "Ann
     * Lee" gives "Ann" and "Lee" and "Ann" gives an empty last name.
     */
    private fun SignUpFragment.submit(password: String, confirmation: String = password, email: String? = null, names: String? = null) {
        binding.apply {
            email?.let { emailField.setText(it) }
            names?.let {
                firstNameField.setText(it.substringBefore(' '))
                lastNameField.setText(it.substringAfter(' ', ""))
            }
            passwordField.setText(password)
            confirmPasswordField.setText(confirmation)
            createAccountButton.performClick()
        }
        idle()
    }

    /** Gives the next sign-up screens a presenter over these accounts, consent and settings. */
    private fun useSignUpPresenter(
        accounts: AuthenticationService = AccountsBackend(Server(app)),
        requiresConsent: Boolean? = null,
        vararg settings: Pair<Int, String>,
    ) {
        // configured applies the given resource overrides, and the same resources feed the
        // configuration, interactor, tracker and presenter.
        val resources = ResourcesRepository(configured(app, *settings))
        val configuration = AuthenticationConfigurationInteractor(resources)
        val catalog = Catalog(app)
        val backend = NewsstandsBackend(Server(app), catalog, RecommendationsBackend(Server(app), catalog))
        // When requiresConsent is set, everything is delegated to the real backend except
        // getNewsstand, which returns a fixed newsstand carrying that flag. A null value keeps the
        // backend's own newsstand.
        val news = requiresConsent?.let {
            object : NewsstandsService by backend {
                override suspend fun getNewsstand() = NewsstandDto(1928, "Newsstand", it)
            }
        } ?: backend
        // Registered with recursive set to true, so sign-up fragments nested under sign-in are
        // caught. Each attach builds a fresh presenter, and the callback stays registered for the
        // rest of the test.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is SignUpFragment) f.injectedPresenter = SignUpPresenter(
                    f, SignUpInteractor(accounts, news, UserManagerRepository(app), configuration, resources),
                    AuthenticationTrackerInteractor(CalnovoAnalyticsRepository(resources)), configuration, resources,
                    WebViewNavigator(app, configuration), CoroutineDispatchers(),
                )
            }
        }, true)
    }

    /**
     * Everything goes to the real accounts backend except signUp. signUp throws whatever the
     * lambda returns at call time, so a test can change the error between submits.
     */
    private fun failingSignUp(error: () -> Exception) = object : AuthenticationService by AccountsBackend(Server(app)) {
        override suspend fun signUp(email: String, password: String, firstName: String, lastName: String, accountId: String?, optOutMarketing: Boolean) =
            throw error()
    }

    private fun TextView.clickLink(link: String) {
        val spanned = text as Spanned
        // Finds the one ClickableSpan whose covered text equals the link and invokes it. single
        // throws if there is no such span or more than one.
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single { spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)) == link }.onClick(this)
    }

    @Test
    fun signUpReportsOnlyTheFirstFailingRule() {
        // The names flag adds the first and last name fields, which the rule order below checks.
        val signUp = SignUpFragment().apply { arguments = bundleOf(SignUpFragment.EXTRA_PARAM_NAMES to true) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, signUp).commitNow()
        signUp.binding.apply {
            fun errors() = listOf(emailTip, firstNameTip, lastNameTip, passwordTip, confirmPasswordTip).map { it.error?.toString() }
            signUp.submit("short", "other", "not-an-email", "")
            // Every later rule also fails here, yet only the e-mail error shows.
            assertEquals(listOf("Enter a valid e-mail address", null, null, null, null), errors())
            signUp.submit("short", "other", "ann@example.com", "")
            assertEquals(listOf(null, "This field is required", null, null, null), errors())
            firstNameTip.error = null
            signUp.submit("short", "other", names = "Ann")
            assertEquals(listOf(null, null, "This field is required", null, null), errors())
            lastNameTip.error = null
            signUp.submit("short", "other", names = "Ann Lee")
            // With both names filled, the password rule comes next: "short" has 5 characters,
            // fewer than 8.
            assertEquals(listOf(null, null, null, "The password needs at least 8 characters", null), errors())
            signUp.submit("long enough", "other", names = "Ann Lee")
            // "long enough" has 11 characters and passes, so the mismatch with "other" is the only
            // error left.
            assertEquals(listOf(null, null, null, null, "The passwords do not match"), errors())
        }
    }

    @Test
    fun signUpCreatesTheAccountSignsInAndRefusesTheEmailAgain() {
        val signUp = openSignUp("ann@example.com")
        signUp.submit("long enough")
        waitUntil(::signedIn)
        assertEquals("ann@example.com", UserManagerRepository(app).getUser()?.email)

        UserManagerRepository(app).logout()
        // Switching to the shop tab and back makes the Read tab show sign-in again for the
        // logged-out user.
        activity.bar.apply { selectedItemId = R.id.menu_shop; selectedItemId = R.id.menu_read }
        waitUntil { activity.signIn?.isVisible == true }
        openSignUp("ann@example.com").submit("long enough")
        waitUntil { snackbar() != null }
        // The second sign-up with the same e-mail is refused, and the refusal shows in the
        // snackbar.
        assertEquals("An account with this e-mail address already exists.", snackbar())
    }

    @Test
    fun signUpShowsApiErrorsAndDropsOtherGigyaErrors() {
        var error = CalnovoErrorType.ApiError("400006", "Invalid parameter value")
        // The lambda reads the var on each call, so reassigning error later changes what signUp
        // throws.
        useSignUpPresenter(failingSignUp { error })
        val signUp = openSignUp("ann@example.com")
        signUp.submit("long enough")
        // Waits for the latest dialog to close. The API error with code "400006" must leave no
        // snackbar.
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        idle()
        assertNull(snackbar())

        error = CalnovoErrorType.ApiError("500", "Service unavailable")
        signUp.submit("long enough")
        waitUntil { snackbar() != null }
        // An API error with code "500" shows its message text in the snackbar.
        assertEquals("Service unavailable", snackbar())
    }

    @Test
    fun signUpRetriesAfterANetworkError() {
        val network = connectivityManager.activeNetworkInfo
        // With no active network, sign-up reports the missing connection in the snackbar.
        connectivity.setActiveNetworkInfo(null)
        val signUp = openSignUp("ann@example.com")
        signUp.submit("long enough")
        waitUntil { snackbar() != null }
        assertEquals("No internet connection", snackbar())

        connectivity.setActiveNetworkInfo(network)
        // The snackbar action retries once the network is restored, and the retry completes
        // sign-up.
        click(MaterialR.id.snackbar_action)
        waitUntil(::signedIn)
    }

    @Test
    fun signUpSetsTheConsentBoxFromTheNewsstand() {
        val signUp = openSignUp()
        // With the backend's own newsstand, the consent box starts unticked.
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(signUp.binding.optOutMarketingCheckbox.isChecked)
        // Closing the screen lets the next openSignUp attach a new sign-up fragment, which the
        // presenter hook then catches.
        signIn.closeAuthenticationScreen()

        useSignUpPresenter(requiresConsent = false)
        idle()
        val unconstrained = openSignUp()
        // A newsstand whose flag is false ends up with the box ticked.
        waitUntil { unconstrained.binding.optOutMarketingCheckbox.isChecked }
    }

    @Test
    fun theTickedConsentBoxOptsOutAsItsLabelSays() {
        var optOut: Boolean? = null
        val accounts = AccountsBackend(Server(app))
        useSignUpPresenter(object : AuthenticationService by accounts {
            override suspend fun signUp(email: String, password: String, firstName: String, lastName: String, accountId: String?, optOutMarketing: Boolean) =
                accounts.signUp(email, password, firstName, lastName, accountId, optOutMarketing).also { optOut = optOutMarketing }
        })
        val signUp = openSignUp("ann@example.com")
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        // The label says ticking opts out, so a ticked box must reach signUp as optOutMarketing
        // true.
        assertTrue(signUp.binding.checkboxDescription.text.startsWith("Do not send me news and offers"))
        signUp.binding.optOutMarketingCheckbox.isChecked = true
        signUp.submit("long enough")
        waitUntil { optOut != null }
        assertEquals(true, optOut)
    }

    @Test
    fun signUpPicksTheLegalTextForThePublisherSettings() {
        openSignUp().binding.apply {
            // Without publisher settings, the default legal and consent texts show, and the Cookie
            // Policy link opens the configured page.
            assertEquals("By creating a Magazine Store account you accept the Terms of Service, the Privacy Policy and the Cookie Policy.", termsOfServiceButton.text.toString())
            assertEquals("Do not send me news and offers from Magazine Store", checkboxDescription.text.toString())
            termsOfServiceButton.clickLink("Cookie Policy")
        }
        assertEquals("https://www.example.com/cookies", shadowOf(app).nextStartedActivity.dataString)

        // Each variant closes the current screen, registers a presenter with the publisher name
        // plus the given URLs, and opens a new sign-up screen.
        fun publisherSignUp(vararg urls: Pair<Int, String>): SignUpFragment {
            signIn.closeAuthenticationScreen()
            idle()
            useSignUpPresenter(settings = arrayOf(R.string.publisher_name to "Acme", *urls))
            return openSignUp()
        }
        // With only a publisher name, the terms are attributed to the publisher.
        assertEquals("By creating an account you accept the Acme Terms of Service and our Privacy Policy.",
            publisherSignUp().binding.termsOfServiceButton.text.toString())
        publisherSignUp(R.string.publisher_privacy_policy_url to "https://acme.example/privacy").binding.apply {
            // With only a privacy URL, the privacy policy is the publisher's, and its link opens
            // that URL.
            assertEquals("By creating an account you accept our Terms of Service and the Acme Privacy Policy.", termsOfServiceButton.text.toString())
            assertEquals("Do not send me news and offers from Acme", checkboxDescription.text.toString())
            termsOfServiceButton.clickLink("Privacy Policy")
        }
        assertEquals("https://acme.example/privacy", shadowOf(app).nextStartedActivity.dataString)
        val both = publisherSignUp(R.string.publisher_privacy_policy_url to "https://acme.example/privacy", R.string.publisher_terms_of_service_url to "https://acme.example/terms")
        // With both URLs, the text attributes both documents to the publisher.
        assertEquals("By creating an account you accept the Acme Terms of Service and Privacy Policy.", both.binding.termsOfServiceButton.text.toString())
    }

    @Test
    fun signInChecksThePasswordWithTheBackendAndLeadsToRestorePurchases() {
        // Scrolls so that the third option is laid out, because rows are read only from the
        // recycler's current children.
        signIn.binding.fragmentSigninAuthOptionsRv.scrollToPosition(2)
        idle()
        signIn.binding.fragmentSigninAuthOptionsRv.run { (0 until childCount).map(::getChildAt) }
            .single { (it as? TextView)?.text == "Restore purchases" }.performClick()
        val restore = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.calnovo.baseapplication.purchases.presentation.activity.RestorePurchaseActivity", restore.intent.component?.className)
        // Restore purchases is started for a result with request code 1005.
        assertEquals(1005, restore.requestCode)

        signUp("ann@example.com")
        type(R.id.email_field, "ann@example.com")
        type(R.id.password_field, "not the password")
        // A wrong password is refused by the backend with a snackbar; the right one signs in and
        // stores the user.
        click(R.id.sign_in_button)
        waitUntil { snackbar() != null }
        assertEquals("Wrong e-mail address or password.", snackbar())
        type(R.id.password_field, "long enough")
        click(R.id.sign_in_button)
        waitUntil(::signedIn)
        assertEquals("ann@example.com", UserManagerRepository(app).getUser()?.email)
    }

    @Test
    fun aTapOnTheCentreOfThePasswordIconShowsThePassword() {
        val field = signIn.requireView().requireViewById<TextView>(R.id.password_field)
        // x is the horizontal centre of the right compound drawable: the width minus the right
        // padding minus half the icon width. For example, width 300, padding 10 and icon width 24
        // give 278.
        val x = field.width - field.paddingRight - field.compoundDrawables[2].bounds.width() / 2f
        // A down and an up event at the same point form a tap. A null transformation method means
        // the password is shown as plain text.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { field.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, field.height / 2f, 0)) }
        assertNull(field.transformationMethod)
    }

    @Test
    fun forgotPasswordSendsALinkOnlyToAKnownEmail() {
        signUp("ann@example.com")
        click(R.id.forgot_password_button)
        val forgot = signIn.childFragmentManager.fragments.single().requireView()
        val email = forgot.requireViewById<TextView>(R.id.email_field)
        // An address with no account gets an error snackbar. A known address replaces the
        // description with the sent-link confirmation.
        email.text = "bob@example.com"
        forgot.requireViewById<TextView>(R.id.send_button).performClick()
        waitUntil { snackbar() != null }
        assertEquals("No account uses this e-mail address.", snackbar())

        email.text = "ann@example.com"
        forgot.requireViewById<TextView>(R.id.send_button).performClick()
        val description = forgot.requireViewById<TextView>(R.id.forgot_password_description)
        waitUntil { description.text == "We have sent a link to reset your password to ann@example.com." }
    }
}
