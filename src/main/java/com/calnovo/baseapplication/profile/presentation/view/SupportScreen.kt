/*
 * Renders the support screen: a Scaffold with view-model-driven snackbars around a column of rows,
 * each forwarding its tap to one SupportViewModel method. The external link row appears only when
 * hasExternalUrl() returns true; the other three rows always appear.
 */
package com.calnovo.baseapplication.profile.presentation.view

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.base.presentation.components.SnackbarHostWithWindowSize
import com.calnovo.baseapplication.profile.presentation.components.SettingsItemRow
import com.calnovo.baseapplication.profile.presentation.viewmodel.SupportViewModel
import window.WindowSize

@Composable
internal fun SupportScreen(windowSize: WindowSize) {
    val vm: SupportViewModel = viewModel()
    // Sharing the view model's snackbarState lets it post messages shown by a host sized for
    // windowSize; the content padding is unused.
    Scaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = vm.snackbarState),
        snackbarHost = { snackbarHostState ->
            SnackbarHostWithWindowSize(snackbarHostState, windowSize = windowSize)
        }
    ) { _ ->
        Column {
            SettingsItemRow(
                title = stringResource(id = R.string.profile_support_howtonavigate),
                onClick = { vm.howToNavigate() }
            )
            SettingsItemRow(
                title = stringResource(id = R.string.profile_support_faq),
                onClick = { vm.faq() }
            )
            // hasExternalUrl() is a function call, so it is evaluated again each time this column
            // recomposes.
            if (vm.hasExternalUrl()) {
                SettingsItemRow(
                    title = stringResource(id = R.string.external_url_title),
                    onClick = { vm.externalUrl() }
                )
            }
            SettingsItemRow(
                title = stringResource(id = R.string.profile_support_contactus),
                onClick = { vm.contactUs() }
            )
        }
    }
}
