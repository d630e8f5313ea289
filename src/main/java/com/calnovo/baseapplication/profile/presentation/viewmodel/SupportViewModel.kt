package com.calnovo.baseapplication.profile.presentation.viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.audiencemedia.app1928.R
import kotlinx.coroutines.launch

/** The support pages open in the browser, contact us in an e-mail app; without such an app, the snackbar says so. */
class SupportViewModel(private val app: Application) : AndroidViewModel(app) {
    /**
     * Shared with the screen, which hosts the snackbar that report shows.
     */
    val snackbarState = SnackbarHostState()

    /**
     * viewUrl returns false when no app can open the page, and report turns that into a snackbar.
     */
    fun howToNavigate() = report(app.viewUrl(R.string.profile_how_to_navigate_url))

    fun faq() = report(app.viewUrl(R.string.profile_faq_url))

    /**
     * The screen can use this to offer the external link only when the string resource is
     * non-empty.
     */
    fun hasExternalUrl() = app.getString(R.string.profile_external_url).isNotEmpty()

    fun externalUrl() = report(app.viewUrl(R.string.profile_external_url))

    /**
     * A mailto URI with ACTION_SENDTO is handled only by e-mail apps, and the address comes from a
     * string resource.
     */
    fun contactUs() = report(app.launch(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + app.getString(R.string.profile_support_email)))))

    private fun report(opened: Boolean) {
        // A successful launch shows nothing.
        if (!opened) viewModelScope.launch { snackbarState.showSnackbar(app.getString(R.string.profile_no_app_found)) }
    }
}
