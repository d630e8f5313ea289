/*
 * Drives a sign-up form. It reads launch arguments to prefill the email, reveal the account id and
 * name fields, and note the source screen. It sends the form's values to SignUpPresenter and shows
 * the presenter's callbacks as field errors, consent state, legal text with links, loading
 * overlays and an extra list of auth options. Control goes from the view listeners into
 * signUpProcess, then back through the SignUpContract methods the presenter calls; outcomes reach
 * the host through onAuthenticationFragmentInteraction and loginDoneListener. A Facebook result
 * can only be forwarded once addExtraSignUpOptions has run and its list has been laid out, since
 * that is when the button is found.
 */
package com.calnovo.baseapplication.user.presentation.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovo.baseapplication.user.domain.SignUpTextKey
import com.calnovo.baseapplication.user.presentation.presenter.signup.SignUpPresenter
import com.calnovo.baseapplication.user.presentation.view.custom.FacebookAuthButton
import com.calnovo.baseapplication.user.presentation.view.custom.AuthenticationFieldsListener
import com.calnovo.sdk.presentation.common.util.UIUtilsSDK
import com.calnovo.sdk.presentation.utils.StringUtils
import extensions.addLink
import extensions.hide
import extensions.isVisible
import extensions.removeBlockingLoading
import extensions.show
import extensions.showBlockingLoading
import extensions.showSnackbar
import utils.closeKeyBoard
import utils.getErrorFromResource
import decoration.HorizontalItemSpaceDecoration
import adapter.AuthOptionsAdapter
import listener.LoginDoneListener
import javax.inject.Inject
import databinding.FragmentSignupBinding
import com.audiencemedia.app1928.R
import analytics.Analytics

class SignUpFragment : BaseBindingFragment<FragmentSignupBinding>(), SignUpContract, AuthenticationFieldsListener {

    /**
     * Returns the injected instance; as it is lateinit, reading it before injection has filled
     * injectedPresenter throws.
     */
    override val presenter: SignUpPresenter
        get() = injectedPresenter

    override val sourceScreen
        get() = sourceScreenString

    /**
     * Kept so setupSpecificAuthButtons can ask it for the Facebook button's position; it stays
     * null until the presenter calls addExtraSignUpOptions.
     */
    private var authOptionsAdapter: AuthOptionsAdapter? = null

    @Inject
    lateinit var injectedPresenter: SignUpPresenter

    /**
     * Empty unless the arguments carry EXTRA_SIGN_UP_SOURCE_SCREEN; it is also passed to the
     * options adapter.
     */
    var sourceScreenString = ""

    /**
     * Written into the email field only when it is neither empty nor null, so an empty value
     * leaves the field's current text alone.
     */
    var email = ""

    var loginDoneListener: LoginDoneListener? = null

    /**
     * Null until the options list is laid out and its Facebook row is a FacebookAuthButton; while
     * it is null, onActivityResult drops Facebook results.
     */
    private var facebookAuthButton: FacebookAuthButton? = null

    /**
     * Pairs each text key with the id of the view whose text the presenter may replace; setTexts
     * passes the root view and presenter.textsToOverride to overrideTexts.
     */
    override val textViewRefs = mapOf(
            SignUpTextKey.Title to R.id.sign_up_title,
            SignUpTextKey.CreateAccountButton to R.id.create_account_button,
            SignUpTextKey.EmailTip to R.id.email_tip,
            SignUpTextKey.FirstNameTip to R.id.firstName_tip,
            SignUpTextKey.LastNameTip to R.id.lastName_tip,
            SignUpTextKey.PasswordTip to R.id.password_tip,
            SignUpTextKey.ConfirmPasswordTip to R.id.confirm_password_tip)

    override fun attachBinding(
        viewList: MutableList<FragmentSignupBinding>,
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ) {
        viewList.add(FragmentSignupBinding.inflate(inflater, parent, attachToRoot))
        // Tracks the screen each time a binding is attached, so once per view creation rather than
        // once per fragment.
        trackScreen()
    }

    private fun setTexts() {
        view?.apply { overrideTexts(this, presenter.textsToOverride) }
        if (!StringUtils.isEmptyOrNull(email)) {
            binding.emailField.setText(email)
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // Asked only on first creation, so after recreation the checkbox keeps its restored state
        // instead of being reset by checkConsent.
        if (savedInstanceState == null) {
            presenter.checkCurrentNewsstandRequiresExplicitConsent()
        }
        presenter.checkExistsPublisherName()
        presenter.getSignUpExtraOptions()

        arguments?.apply {
            if (containsKey(EXTRA_SIGN_UP_SOURCE_SCREEN)) {
                // The !! throws if the key is present but maps to null or to a value that is not a
                // String.
                sourceScreenString = getString(EXTRA_SIGN_UP_SOURCE_SCREEN)!!
            }
            if (containsKey(EXTRA_PARAM_EMAIL)) {
                email = getString(EXTRA_PARAM_EMAIL)!!
            }
            if (containsKey(EXTRA_PARAM_ACCOUNT_ID)) {
                // Shows the account id field with the given value; without this key the field
                // stays hidden, but its current text is still sent on sign-up.
                showAccountIdField(getString(EXTRA_PARAM_ACCOUNT_ID)!!)
            }
            if (containsKey(EXTRA_PARAM_NAMES)) {
                // Only the key's presence matters here; its value is never read.
                showFirstLastNameFields()
            }
        }

        if (UIUtilsSDK.isTablet(context)) {
            binding.closeButton.hide()
        }

        // Runs after the arguments are read so that a passed email reaches the field.
        setTexts()
        setViewListeners()
    }

    private fun showFirstLastNameFields() = withBinding {
        firstNameTip.show()
        lastNameTip.show()
    }

    private fun showAccountIdField(accountId: String?) = withBinding {
        accountIdTip.show()
        accountIdField.setText(accountId)
    }

    override fun addExtraSignUpOptions(extraAuthOptions: List<Int>) = withBinding {
        with(fragmentSignupFormExtraAuthOptionsRv) {
            // The fragment is passed as the AuthenticationFieldsListener, along with the source
            // screen as it stands at this call.
            authOptionsAdapter = AuthOptionsAdapter(context, extraAuthOptions, this@SignUpFragment, sourceScreenString)
            addItemDecoration(HorizontalItemSpaceDecoration(context, R.dimen.authentication_decoration_margin))
            adapter = authOptionsAdapter
            layoutManager = LinearLayoutManager(activity)
            // The Facebook button can only be looked up once the options list has been laid out
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the lookup runs once, on the first
                    // layout after this call.
                    this@withBinding.fragmentSignupFormExtraAuthOptionsRv.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                    setupSpecificAuthButtons()
                }
            })
            show()
        }
    }

    internal fun setupSpecificAuthButtons() {
        authOptionsAdapter?.apply {
            // If the adapter reports NO_POSITION for the Facebook type, facebookAuthButton keeps
            // its previous value.
            val position = getButtonPositionByType(presenter.toViewType("facebook"))
            if (position != RecyclerView.NO_POSITION) {
                val facebookButtonView = binding.fragmentSignupFormExtraAuthOptionsRv
                        .layoutManager?.findViewByPosition(position)
                facebookAuthButton = facebookButtonView as? FacebookAuthButton
            }
        }
    }

    /**
     * Clears the email and password errors before each attempt, so the errors shown come only from
     * the presenter's new callbacks.
     */
    private fun clearInputFieldsError() = withBinding {
        emailTip.error = null
        passwordTip.error = null
        confirmPasswordTip.error = null
    }

    override fun hideExtraSignUpOptions() {
        binding.fragmentSignupFormExtraAuthOptionsRv.hide()
    }

    override fun onAuthenticationFailed(internalError: String, message: String) {
        onAuthenticationFragmentInteraction?.authenticationError(activity?.getErrorFromResource(internalError, message))
    }

    override fun onNetworkError() {
        // The retry lambda calls signUpProcess again, which reads the fields at retry time instead
        // of reusing the earlier values.
        onAuthenticationFragmentInteraction?.networkError { signUpProcess() }
    }

    override fun onUnexpectedError() {
        onAuthenticationFragmentInteraction?.unexpectedError { signUpProcess() }
    }

    override fun incorrectEmail() {
        binding.emailTip.error = getString(R.string.authentication_email_incorrect)
    }

    override fun checkConsent(hasExplicitConsent: Boolean) {
        // The box is an opt-out: when explicit consent is required (true) it starts unchecked, and
        // when false it starts checked.
        binding.optOutMarketingCheckbox.isChecked = !hasExplicitConsent
    }

    override fun incorrectPasswordFormat() {
        binding.passwordTip.error = getString(R.string.authentication_password_rules_mismatch)
    }

    override fun firstNameEmpty() {
        binding.firstNameTip.error = getString(R.string.obligatory_field_cannot_be_empty)
    }

    override fun lastNameEmpty() {
        binding.lastNameTip.error = getString(R.string.obligatory_field_cannot_be_empty)
    }

    override fun passwordsMismatch() {
        binding.confirmPasswordTip.error = getString(R.string.authentication_password_mismatch)
    }

    override fun trackScreen() {
        Analytics.trackScreen(getString(R.string.an_authentication), getString(R.string.an_sign_up))
    }

    private fun signUpProcess() {
        clearInputFieldsError()
        withBinding {
            // First and last names are sent as null unless their tips are visible, which only
            // EXTRA_PARAM_NAMES causes; the account id is always sent, even when its field is
            // hidden.
            presenter.signUpProcess(
                    emailField.text.toString(),
                    passwordField.text.toString(),
                    confirmPasswordField.text.toString(),
                    optOutMarketingCheckbox.isChecked,
                    accountIdField.text.toString(),
                    if (firstNameTip.isVisible()) firstNameField.text.toString() else null,
                    if (lastNameTip.isVisible()) lastNameField.text.toString() else null
            )
        }
    }

    override fun showLoading(blocking: Boolean) {
        (activity as? AppCompatActivity)?.showBlockingLoading()
    }

    override fun showLoading() {
        (activity as? AppCompatActivity)?.showBlockingLoading()
    }

    override fun hideLoading() {
        (activity as? AppCompatActivity)?.removeBlockingLoading()
    }

    /**
     * Goes to loginDoneListener, which onAttach sets only when the host implements
     * LoginDoneListener; otherwise it is whatever a caller assigned, and nothing happens if that
     * is null.
     */
    override fun onAuthenticationSuccess() {
        loginDoneListener?.onLoginDone()
    }

    override fun onSuccess() {
        onAuthenticationFragmentInteraction?.authenticationSuccess()
    }

    override fun onDestroy() {
        withBinding {
            fragmentSignupFormExtraAuthOptionsRv.adapter = null
        }
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginDoneListener) {
            loginDoneListener = context
        }
    }

    override fun onAuthenticationError(errorMessage: String) {
        // isAdded keeps a late presenter callback from touching an activity the fragment has left;
        // the snackbar is shown only when showSnackbar returns non-null.
        if (isAdded) {
            activity?.showSnackbar(errorMessage)?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 64206 is the request code of the Facebook login flow
        if (AppCompatActivity.RESULT_OK == resultCode && requestCode == 64206) {
            // Only successful results reach the button; results that are not RESULT_OK are not
            // forwarded from here.
            facebookAuthButton?.onFacebookSignInResult(requestCode, resultCode, intent)
        }
    }

    private fun setViewListeners() = withBinding {
        // Pressing Done on the last field acts like tapping create account; returning false leaves
        // the action unconsumed, so the keyboard's default handling still runs.
        confirmPasswordField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                createAccountButton.performClick()
            }
            false
        }
        // This button is hidden on tablets, so this path is reached on phones only.
        closeButton.setOnClickListener {
            activity?.closeKeyBoard(it)
            closeAuthenticationScreen()
        }
        createAccountButton.setOnClickListener {
            // Closes the keyboard, then runs the same submission path used by Done and by the
            // error retry callbacks.
            activity?.closeKeyBoard(it)
            signUpProcess()
        }
    }

    private fun closeAuthenticationScreen() {
        onAuthenticationFragmentInteraction?.closeAuthenticationScreen()
    }

    override fun showLegalInformation(legalInfoResId: Int, confirmOptionsResId: Int) {
        withBinding {
            // Both texts take the application name as their format argument; createLinks runs only
            // after the text has been set.
            checkboxDescription.text = getString(confirmOptionsResId, getString(R.string.application_name))
            termsOfServiceButton.text = getString(legalInfoResId, getString(R.string.application_name))
        }
        createLinks()
    }

    override fun showPublisherLegalInformation(legalInfoResId: Int, confirmOptionsResId: Int) {
        withBinding {
            // Works like showLegalInformation but formats with presenter.publisherName and,
            // through createPublisherLinks, adds no cookies link.
            checkboxDescription.text = getString(confirmOptionsResId, presenter.publisherName)
            termsOfServiceButton.text = getString(legalInfoResId, presenter.publisherName)
        }
        createPublisherLinks()
    }

    /**
     * Each addLink pairs a string resource with a presenter action; terms and privacy report the
     * sign-up screen name, while cookies takes no argument.
     */
    private fun createLinks() = withBinding {
        termsOfServiceButton.addLink(getString(R.string.sign_up_terms_of_service)) {
            presenter.openSignUpTermsOfService(getString(R.string.an_sign_up))
        }
        termsOfServiceButton.addLink(getString(R.string.sign_up_privacy_policy)) {
            presenter.openSignUpPrivacyPolicy(getString(R.string.an_sign_up))
        }
        termsOfServiceButton.addLink(getString(R.string.sign_up_cookies)) {
            presenter.openSignUpCookies()
        }
    }

    private fun createPublisherLinks() = withBinding {
        termsOfServiceButton.addLink(getString(R.string.sign_up_terms_of_service)) {
            presenter.openSignUpTermsOfService(getString(R.string.an_sign_up))
        }
        termsOfServiceButton.addLink(getString(R.string.sign_up_privacy_policy)) {
            presenter.openSignUpPrivacyPolicy(getString(R.string.an_sign_up))
        }
    }

    companion object {
        /**
         * Argument keys read in onViewCreated.
         */
        const val EXTRA_SIGN_UP_SOURCE_SCREEN = "SIGN_UP_SOURCE_SCREEN"
        const val EXTRA_PARAM_EMAIL = "EMAIL"
        const val EXTRA_PARAM_ACCOUNT_ID = "ACCOUNT_ID"
        const val EXTRA_PARAM_NAMES = "NAMES"
    }
}
