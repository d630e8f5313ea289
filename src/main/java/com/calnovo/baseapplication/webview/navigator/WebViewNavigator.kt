/*
 * Opens the terms of service, privacy policy and cookies policy URLs from the authentication
 * configuration with ACTION_VIEW. Each page opens in an app that can view it, and the terms and
 * privacy pages also carry their title as a string extra.
 */
package com.calnovo.baseapplication.webview.navigator

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.calnovo.baseapplication.user.domain.AuthenticationConfigurationInteractor
import javax.inject.Inject

/** Opens the legal pages in the browser; the title goes along as EXTRA_TITLE. */
class WebViewNavigator @Inject constructor(
    private val application: Application,
    private val configuration: AuthenticationConfigurationInteractor,
) {
    fun navigateToTermsOfService(@StringRes titleId: Int) = open(configuration.termsOfServiceUrl(), titleId)

    fun navigateToPrivacyPolicy(@StringRes titleId: Int) = open(configuration.privacyPolicyUrl(), titleId)

    fun navigateToCookiesPolicy() = open(configuration.cookiesPolicyUrl(), null)

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the Application
     * context, not from an activity.
     */
    private fun open(url: String, @StringRes titleId: Int?) = application.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
            // A null id, as for the cookies policy, adds no title extra.
            titleId?.let { putExtra(Intent.EXTRA_TITLE, application.getString(it)) }
        }
    )
}
