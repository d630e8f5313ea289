/*
 * Runs the sign-up screen's logic. It checks the entered fields through SignUpInteractor, then
 * runs the sign-up and the explicit-consent lookup as background tasks through BasePresenter's
 * runTask. Results go back to the view through SignUpContract. The loading indicator is shown
 * before each task and hidden in both its success and failure callbacks. Failures are sorted by
 * exception type into authentication, network or unexpected errors. The presenter also chooses the
 * legal and opt-in texts, opens legal pages through WebViewNavigator, and records analytics when
 * the privacy or terms pages are opened.
 */
package com.calnovo.baseapplication.user.presentation.presenter.signup

import android.util.SparseArray
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.user.domain.AuthenticationConfigurationInteractor
import com.calnovo.baseapplication.user.domain.OverridableText
import com.calnovo.baseapplication.user.domain.signup.SignUpInteractor
import com.calnovo.baseapplication.user.presentation.view.fragment.SignUpContract
import com.calnovo.baseapplication.webview.navigator.WebViewNavigator
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.core.domain.exception.CalnovoException
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.services.model.exception.GigyaException
import dispatchers.CoroutineDispatchers
import tracking.AuthenticationTrackerInteractor
import authoption.toAuthViewType
import resources.ResourcesRepository
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

/**
 * The only state held here is the lazily resolved password rule; everything else is read from the
 * injected collaborators on each call.
 */
class SignUpPresenter @Inject constructor(
    private val signUpContract: SignUpContract,
    private val signUpInteractor: SignUpInteractor,
    private val authenticationTrackerInteractor: AuthenticationTrackerInteractor,
    private val authenticationConfigurationInteractor: AuthenticationConfigurationInteractor,
    private val resourcesRepository: ResourcesRepository,
    private val webViewNavigator: WebViewNavigator,
    private val coroutineDispatchers: CoroutineDispatchers
) : BasePresenter() {

    /**
     * Only a validation error whose errorItem is 400003 reaches the view, as an authentication
     * failure carrying internalCode and the message, with null turned into an empty string. Any
     * other item or error code returns without a view callback, and loading has already been
     * hidden by then.
     */
    private fun handleGigyaException(e: GigyaException) {
        if (e.errorCode == GigyaException.VALIDATION_ERROR) {
            when (e.errorItem) {
                400003 -> notifyAuthenticationFailedError(
                    e.internalCode, e.localizedMessage.orEmpty()
                )
                else -> return
            }
        }
    }

    private fun handleSuccess() {
        signUpContract.onSuccess()
    }

    private fun handleCalnovoException(e: CalnovoException) {
        // ApiError and NetworkError are matched as subtypes of CalnovoException; any other subtype
        // falls through to the unexpected-error callback.
        when (e) {
            is CalnovoErrorType.ApiError -> {
                // A null code or message is passed on as an empty string. An IOException thrown
                // inside this block is logged as a warning and shown as an unexpected error
                // instead.
                try {
                    val errorCode = e.errorCode.orEmpty()
                    val errorMessage = e.errorMessage.orEmpty()
                    notifyAuthenticationFailedError(errorCode, errorMessage)
                } catch (ex: IOException) {
                    Timber.w("onError: ${ex.message}", ex)
                    notifyUnexpectedError()
                }
            }
            is CalnovoErrorType.NetworkError -> notifyNetworkError()
            else -> notifyUnexpectedError()
        }
    }

    private fun notifyEmptyFirstName() {
        signUpContract.firstNameEmpty()
    }

    private fun notifyEmptyLastName() {
        signUpContract.lastNameEmpty()
    }

    private fun notifyAuthenticationFailedError(errorCode: String, errorMessage: String) {
        signUpContract.onAuthenticationFailed(errorCode, errorMessage)
    }

    private fun notifyIncorrectEmail() {
        signUpContract.incorrectEmail()
    }

    private fun notifyIncorrectPasswordFormat() {
        signUpContract.incorrectPasswordFormat()
    }

    private fun notifyNetworkError() {
        signUpContract.onNetworkError()
    }

    private fun notifyPasswordMismatch() {
        signUpContract.passwordsMismatch()
    }

    /**
     * The event parameters are keyed by the string resource id of the parameter name, with the
     * source screen as the value, and the event itself is also named by a resource id.
     */
    private fun trackOpenPrivacyPolicyEvent(sourceScreen: String) {
        val eventParams = SparseArray<String>().apply {
            put(com.calnovo.sdk.R.string.an_param_source_screen, sourceScreen)
        }
        authenticationTrackerInteractor.trackClickOnConditionsLink(R.string.an_click_privacy_policy,
            eventParams)
    }

    private fun trackOpenTermsOfServiceEvent(sourceScreen: String) {
        val eventParams = SparseArray<String>().apply {
            put(com.calnovo.sdk.R.string.an_param_source_screen, sourceScreen)
        }
        authenticationTrackerInteractor.trackClickOnConditionsLink(R.string.an_click_terms_and_conditions,
            eventParams)
    }

    /**
     * The checks run in a fixed order: email, first name, last name, password format, then
     * confirmation match. The method stops at the first failure, so the view receives one error at
     * a time. For example, a bad email together with mismatched passwords reports only
     * incorrectEmail. It returns true only when every check passes.
     */
    private fun validateFields(
        email: String,
        password: String,
        passwordConfirmation: String,
        firstName: String?,
        lastName: String?
    ): Boolean {
        if (!signUpInteractor.validateEmail(email)) {
            notifyIncorrectEmail()
            return false
        }

        // A null name skips its check entirely, while an empty string is still passed to the
        // interactor.
        if (firstName != null) {
            if (!signUpInteractor.validateFirstName(firstName)) {
                notifyEmptyFirstName()
                return false
            }
        }

        if (lastName != null) {
            if (!signUpInteractor.validateLastName(lastName)) {
                notifyEmptyLastName()
                return false
            }
        }

        // This is the first read of passwordValidationRule, so its lazy initializer resolves the
        // rule string here.
        if (!signUpInteractor.validatePassword(password, passwordValidationRule)) {
            notifyIncorrectPasswordFormat()
            return false
        }

        if (!signUpInteractor.matchPasswords(password, passwordConfirmation)) {
            notifyPasswordMismatch()
            return false
        }

        return true
    }

    /**
     * If the lookup fails, the view is told that consent is required, so the stricter option is
     * the fallback.
     */
    fun checkCurrentNewsstandRequiresExplicitConsent() {
        showProgress()
        runTask(
            doOnTask = { signUpInteractor.currentNewsstandRequiresExplicitConsent() },
            onSuccess = { requiresExplicitConsent ->
                hideProgress()
                signUpContract.checkConsent(requiresExplicitConsent)
            },
            onFailure = {
                hideProgress()
                signUpContract.checkConsent(true)
            },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    /**
     * With a publisher name, the default text depends on the custom URLs. Both URLs choose the
     * combined terms and privacy text, only the privacy URL chooses the privacy text, and a terms
     * URL alone or no URL chooses the terms text. In both branches, an override from the
     * interactor wins over the default through the elvis operator, and the opt-in text is chosen
     * the same way.
     */
    fun checkExistsPublisherName() {
        if (authenticationConfigurationInteractor.existsPublisherName()) {
            val defaultLegalText =
                if (authenticationConfigurationInteractor.hasCustomPrivacyPolicyUrl()
                    && authenticationConfigurationInteractor.hasCustomTermsOfServiceUrl()
                ) {
                    R.string.sign_up_terms_and_conditions_privacy_policy_publisher
                } else if (authenticationConfigurationInteractor.hasCustomPrivacyPolicyUrl()) {
                    R.string.sign_up_privacy_policy_publisher
                } else {
                    R.string.sign_up_terms_and_conditions_publisher
                }
            signUpContract.showPublisherLegalInformation(
                signUpInteractor.overrideLegalText()
                    ?: defaultLegalText,
                signUpInteractor.overrideOptInText()
                    ?: R.string.sign_up_opt_in_publisher
            )
        } else {
            signUpContract.showLegalInformation(
                signUpInteractor.overrideLegalText()
                    ?: R.string.sign_up_terms_and_conditions_and_cookies,
                signUpInteractor.overrideOptInText()
                    ?: R.string.sign_up_opt_in
            )
        }
    }

    /**
     * Not cached; each read queries the configuration interactor again.
     */
    val publisherName: String? get() {
        return authenticationConfigurationInteractor.getPublisherName()
    }

    /**
     * A non-empty list of auth options is handed to the view; an empty list hides the extra
     * options section.
     */
    fun getSignUpExtraOptions() {
        val properAuthOptions = signUpInteractor.getProperAuthOptions()
        if (properAuthOptions.isNotEmpty()) {
            signUpContract.addExtraSignUpOptions(properAuthOptions)
        } else {
            signUpContract.hideExtraSignUpOptions()
        }
    }

    /**
     * Fetched from the interactor on every read, mapping each overridable text to a resource id.
     */
    val textsToOverride: Map<OverridableText, Int> get() {
        return signUpInteractor.overrideTexts()
    }

    internal fun hideProgress() {
        signUpContract.hideLoading()
    }

    internal fun notifyUnexpectedError() {
        signUpContract.onUnexpectedError()
    }

    fun openSignUpCookies() {
        webViewNavigator.navigateToCookiesPolicy()
    }

    /**
     * Navigation happens first, then the click is tracked with the caller's source screen.
     */
    fun openSignUpPrivacyPolicy(sourceScreen: String) {
        webViewNavigator.navigateToPrivacyPolicy(R.string.legal_notices_item)
        trackOpenPrivacyPolicyEvent(sourceScreen)
    }

    /**
     * Opens the same terms page as openSignUpTermsOfService but records no analytics event.
     */
    fun openSignUpPublisherTermsAndConditions() {
        webViewNavigator.navigateToTermsOfService(R.string.legal_notices_item)
    }

    fun openSignUpTermsOfService(sourceScreen: String) {
        webViewNavigator.navigateToTermsOfService(R.string.legal_notices_item)
        trackOpenTermsOfServiceEvent(sourceScreen)
    }

    fun signUpProcess(
        email: String,
        password: String,
        passwordConfirmation: String,
        optOutMarketing: Boolean,
        accountId: String?,
        firstName: String?,
        lastName: String?
    ) {
        // When validation fails, no loading is shown and no task starts; the view has already
        // received the field error.
        if (validateFields(email, password, passwordConfirmation, firstName, lastName)) {
            showProgress()
            runTask(
                doOnTask = {
                    signUpInteractor.doSignUp(
                        email,
                        password,
                        optOutMarketing,
                        accountId,
                        firstName,
                        lastName
                    )
                },
                onSuccess = {
                    authenticationTrackerInteractor.trackSignUpAction(signUpContract.sourceScreen)
                    handleSuccess()
                    hideProgress()
                },
                onFailure = {
                    hideProgress()
                    when (it) {
                        is CalnovoException -> handleCalnovoException(it)
                        is GigyaException -> handleGigyaException(it)
                        else -> notifyUnexpectedError()
                    }
                },
                coroutineDispatchers = coroutineDispatchers
            )
        }
    }

    /**
     * Delegates to toAuthViewType, which maps an auth option string to an Int view type.
     */
    fun toViewType(authOption: String): Int {
        return toAuthViewType(authOption)
    }

    private fun showProgress() {
        signUpContract.showLoading()
    }

    /**
     * Resolved once, from the resource id supplied by the interactor, and reused for every later
     * validation.
     */
    private val passwordValidationRule: String by lazy {
        resourcesRepository.getString(signUpInteractor.passwordValidationRule())
    }
}
