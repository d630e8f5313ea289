/*
 * Backs the account screen. It reads the signed-in user from the user manager, shows the user's id
 * in a snackbar, opens the change-password screen and runs sign-out. Sign-out takes two steps:
 * signOut only raises the confirmation dialog, and onConfirmLogOut hides the dialog, shows
 * loading, logs out on the IO dispatcher and then sets signedOut for the host screen to act on.
 */
package com.calnovo.baseapplication.profile.presentation.viewmodel

import android.app.Application
import android.content.Intent
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.profile.presentation.view.ChangePasswordActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountViewModel(private val app: Application) : AndroidViewModel(app) {
    private val userManager = component.userManager()
    /**
     * A getter, so every property below reads the user again on each access and reflects a
     * sign-out without any refresh.
     */
    private val user get() = userManager.getUser()

    val snackbarState = SnackbarHostState()
    /**
     * False both for no user and for a user whose email is null or empty.
     */
    val showEmail get() = !user?.email.isNullOrEmpty()
    val email get() = user?.email.orEmpty()
    val showChangePassword get() = user != null
    var showLogOutConfirmationDialog by mutableStateOf(false)
        private set
    var isLoading by mutableStateOf(false)
        private set

    /** Set once the user has signed out here; whoever shows the account screen leaves it and clears this. */
    var signedOut by mutableStateOf(false)

    fun showUserId() {
        val message = app.getString(R.string.profile_account_userid_message, user?.id)
        // showSnackbar suspends until the snackbar is dismissed, so it runs in viewModelScope
        // rather than blocking the caller.
        viewModelScope.launch { snackbarState.showSnackbar(message) }
    }

    fun changePassword() {
        app.launch(Intent(app, ChangePasswordActivity::class.java))
    }

    fun signOut() {
        showLogOutConfirmationDialog = true
    }

    fun onDismissLogOut() {
        showLogOutConfirmationDialog = false
    }

    fun onConfirmLogOut() {
        showLogOutConfirmationDialog = false
        isLoading = true
        viewModelScope.launch {
            // The coroutine resumes on the main dispatcher after logout returns, so the loading
            // and signedOut state changes happen only once logout has finished.
            withContext(Dispatchers.IO) { userManager.logout() }
            isLoading = false
            signedOut = true
        }
    }
}
