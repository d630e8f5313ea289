/*
 * Runs sign-in and password reset as background tasks and reports back through the caller's
 * callbacks rather than a view. Sign-in saves the returned user inside the task, so onSignedIn
 * runs only after it is stored.
 */
package com.calnovo.baseapplication.user.presentation.presenter.signin

import com.calnovo.baseapplication.user.domain.AuthenticationConfigurationInteractor
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.services.api.AuthenticationService
import dispatchers.CoroutineDispatchers
import usermanager.UserManagerRepository
import javax.inject.Inject

/** Signs in with the backend's accounts, keeping the user, and asks for password resets. */
class SignInPresenter @Inject constructor(
    private val authenticationService: AuthenticationService,
    private val userManagerRepository: UserManagerRepository,
    private val configuration: AuthenticationConfigurationInteractor,
    private val coroutineDispatchers: CoroutineDispatchers,
) : BasePresenter() {
    /**
     * Unlike sign-up, this list keeps the e-mail option.
     */
    fun getAuthOptions() = configuration.getAuthOptions()

    fun signIn(email: String, password: String, onSignedIn: () -> Unit, onFailure: (Throwable) -> Unit) = runTask(
        task = { userManagerRepository.saveUser(authenticationService.signIn(email, password)) },
        onSuccess = { onSignedIn() },
        onError = onFailure,
        coroutineDispatchers = coroutineDispatchers,
    )

    /**
     * onSent gets nothing from the result; only success or failure is passed on.
     */
    fun requestPasswordReset(email: String, onSent: () -> Unit, onFailure: (Throwable) -> Unit) = runTask(
        task = { authenticationService.requestPasswordReset(email) },
        onSuccess = { onSent() },
        onError = onFailure,
        coroutineDispatchers = coroutineDispatchers,
    )
}
