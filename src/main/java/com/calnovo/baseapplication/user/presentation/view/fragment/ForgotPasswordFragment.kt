/*
 * Password-reset screen hosted by the authentication flow. The send button passes the typed e-mail
 * to SignInPresenter; on success the description names the address and the send button is hidden.
 * On failure the host's onRequestFailed gets the error and a retry that repeats the same request.
 */
package com.calnovo.baseapplication.user.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ForgotPasswordBinding
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.user.presentation.presenter.signin.SignInPresenter
import extensions.hide
import javax.inject.Inject

/** Asks the backend to send a password reset link; failures are told to the hosting sign-in screen. */
class ForgotPasswordFragment : BaseBindingFragment<ForgotPasswordBinding>() {
    @Inject
    public override lateinit var presenter: SignInPresenter

    override fun attachBinding(list: MutableList<ForgotPasswordBinding>, layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) {
        list += ForgotPasswordBinding.inflate(layoutInflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            // Without a host the back button does nothing.
            backButton.setOnClickListener { onAuthenticationFragmentInteraction?.closeAuthenticationScreen() }
            sendButton.setOnClickListener { requestPasswordReset(emailField.text.toString()) }
        }
    }

    /**
     * The retry reuses the e-mail sent the first time, not the field's current text.
     */
    private fun requestPasswordReset(email: String): Unit = presenter.requestPasswordReset(email, onSent = {
        withBinding {
            forgotPasswordDescription.text = getString(R.string.forgot_password_sent, email)
            sendButton.hide()
        }
    }, onFailure = {
        onAuthenticationFragmentInteraction?.onRequestFailed(activity, it) { requestPasswordReset(email) }
    })
}
