/*
 * The calls a sign-up presenter makes on its screen: validation failures, request outcomes,
 * consent and legal texts, extra sign-up options and loading.
 */
package com.calnovo.baseapplication.user.presentation.view.fragment

import androidx.annotation.StringRes

/** The sign-up screen, as its presenter drives it. */
interface SignUpContract {
    val sourceScreen: String

    fun trackScreen()

    fun onSuccess()

    fun firstNameEmpty()

    fun lastNameEmpty()

    /**
     * Gets both an internal error code and a text to show.
     */
    fun onAuthenticationFailed(internalError: String, message: String)

    fun incorrectEmail()

    fun incorrectPasswordFormat()

    fun onNetworkError()

    fun onUnexpectedError()

    fun passwordsMismatch()

    /**
     * Tells the screen whether explicit consent is needed.
     */
    fun checkConsent(hasExplicitConsent: Boolean)

    fun showPublisherLegalInformation(@StringRes legalInfoResId: Int, @StringRes confirmOptionsResId: Int)

    fun showLegalInformation(@StringRes legalInfoResId: Int, @StringRes confirmOptionsResId: Int)

    fun addExtraSignUpOptions(extraAuthOptions: List<Int>)

    fun hideExtraSignUpOptions()

    fun showLoading()

    fun hideLoading()
}
