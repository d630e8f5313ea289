/*
 * Builds the library preferences screen as a scrolling column under one header, backed by a
 * LibraryPreferencesViewModel. Each row reads its current value from the view model and reports
 * input back through a matching on... method, so the view model owns all preference state.
 */
package com.calnovo.baseapplication.profile.presentation.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.profile.presentation.components.DropdownPreferenceItemRow
import com.calnovo.baseapplication.profile.presentation.components.PreferenceHeader
import com.calnovo.baseapplication.profile.presentation.components.PreferenceItemRow
import com.calnovo.baseapplication.profile.presentation.components.SwitchPreferenceItemRow
import com.calnovo.baseapplication.profile.presentation.viewmodel.LibraryPreferencesViewModel

@Composable
internal fun LibraryPreferencesScreen() {
    val viewModel: LibraryPreferencesViewModel = viewModel()
    // Scrolling keeps every row reachable on short screens, and the remembered scroll state keeps
    // the position across recompositions.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        PreferenceHeader(title = stringResource(id = R.string.profile_preferences_library))
        // The trailing lambda is the click handler; this row holds no value and only calls
        // onLibrarySyncClick.
        PreferenceItemRow(
            title = stringResource(id = R.string.profile_preferences_library_sync_title),
            summary = stringResource(id = R.string.profile_preferences_library_sync_description)
        ) { viewModel.onLibrarySyncClick() }
        // Shown only when showAutoDownload is true; the switch reflects
        // automaticallyDownloadIssues and passes each new value to
        // onAutomaticDownloadIssuesChange.
        if (viewModel.showAutoDownload) {
            SwitchPreferenceItemRow(
                title = stringResource(id = R.string.profile_preferences_library_autodownload_title),
                summary = stringResource(id = R.string.profile_preferences_library_autodownload_description),
                value = viewModel.automaticallyDownloadIssues,
                onValueChange = { viewModel.onAutomaticDownloadIssuesChange(it) }
            )
        }
        // Offers autoDeleteDownloadsOptions, marks autoDeleteDownloadsValue as current and hands
        // the picked option to onAutoDeleteDownloadOptionSelected.
        DropdownPreferenceItemRow(
            title = stringResource(id = R.string.profile_preferences_library_delete_downloads_title),
            summary = stringResource(id = R.string.profile_preferences_library_delete_downloads_description),
            options = viewModel.autoDeleteDownloadsOptions,
            value = viewModel.autoDeleteDownloadsValue,
            onValueChange = { viewModel.onAutoDeleteDownloadOptionSelected(it) }
        )
    }
}
