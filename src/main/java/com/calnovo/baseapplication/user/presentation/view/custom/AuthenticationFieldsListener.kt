package com.calnovo.baseapplication.user.presentation.view.custom

/** A screen showing auth options (AuthOptionsAdapter), told what an option's own sign-in does. */
interface AuthenticationFieldsListener {
    fun showLoading(blocking: Boolean)

    fun onAuthenticationSuccess()

    fun onAuthenticationError(errorMessage: String)
}
