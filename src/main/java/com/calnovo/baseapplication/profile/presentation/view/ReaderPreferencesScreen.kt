/*
 * Shows the reader section of the preferences as a header, a thumbnail-navigation switch and a
 * reading-mode dropdown, each reading its value from ReaderPreferencesViewModel and sending
 * changes back through its handlers.
 */
package com.calnovo.baseapplication.profile.presentation.view

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.profile.presentation.components.DropdownPreferenceItemRow
import com.calnovo.baseapplication.profile.presentation.components.PreferenceHeader
import com.calnovo.baseapplication.profile.presentation.components.SwitchPreferenceItemRow
import com.calnovo.baseapplication.profile.presentation.viewmodel.ReaderPreferencesViewModel

@Composable
internal fun ReaderPreferencesScreen() {
    // The view model is fetched inside the body rather than taken as a parameter, so callers
    // cannot supply another instance.
    val model: ReaderPreferencesViewModel = viewModel()
    Column {
        PreferenceHeader(title = stringResource(id = R.string.profile_preferences_reader))
        SwitchPreferenceItemRow(
            title = stringResource(id = R.string.profile_preferences_reader_thumbnail_title),
            summary = stringResource(id = R.string.profile_preferences_peader_thumbnail_description),
            value = model.thumbnailNavigation,
            onValueChange = model::onThumbnailNavigationChange
        )
        // readMode is passed as the selected position within readModeOptions, so it has to be a
        // valid index into that list.
        DropdownPreferenceItemRow(
            title = stringResource(id = R.string.profile_preferences_reader_reading_mode_title),
            summary = stringResource(id = R.string.profile_preferences_reader_reading_mode_description),
            options = model.readModeOptions,
            selectedIndex = model.readMode,
            onSelect = model::onReadModeOptionSelected
        )
    }
}
