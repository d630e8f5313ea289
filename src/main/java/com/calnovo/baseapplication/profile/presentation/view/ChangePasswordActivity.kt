/*
 * Checks the new password locally, then sends the change to the backend and closes once it
 * succeeds. confirm clears the old field's error and sets errors for a new password that is too
 * short or not confirmed. If either error is set it stops there; otherwise it calls the
 * authentication service off the main thread. A backend refusal shows on the old password field,
 * and a network failure shows as a snackbar.
 */
package com.calnovo.baseapplication.profile.presentation.view

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityChangePasswordBinding
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.CalnovoApplication
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/** Changes the signed-in user's password on the backend, and closes once the backend has taken it. */
class ChangePasswordActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.cancelButton.setOnClickListener { finish() }
        binding.confirmButton.setOnClickListener { confirm() }
    }

    private fun confirm(): Unit = with(binding) {
        val current = oldPasswordField.text.toString()
        val password = newPasswordField.text.toString()
        oldPasswordTip.error = null
        // For example, seven characters set the rules error, and eight or more clear it.
        newPasswordTip.error = getString(R.string.authentication_password_rules_mismatch).takeIf { password.length < MIN_PASSWORD_LENGTH }
        confirmPasswordTip.error = getString(R.string.authentication_password_mismatch).takeIf { confirmPasswordField.text.toString() != password }
        // The current password is not checked locally; only the backend judges it.
        if (newPasswordTip.error != null || confirmPasswordTip.error != null) return@with
        val component = (application as CalnovoApplication).appComponent
        // With no signed-in user the screen closes without sending anything.
        val user = component.userManager().getUser() ?: return@with finish()
        // The request runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) { component.authenticationService().changePassword(user.id, current, password) }
                Toast.makeText(this@ChangePasswordActivity, R.string.profile_password_changed, Toast.LENGTH_LONG).show()
                finish()
            } catch (e: CalnovoErrorType.ApiError) {
                // The backend's own message is shown on the current password field.
                oldPasswordTip.error = e.errorMessage
            } catch (e: IOException) {
                Snackbar.make(root, R.string.generic_network_error_message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private companion object {
        const val MIN_PASSWORD_LENGTH = 8
    }
}
