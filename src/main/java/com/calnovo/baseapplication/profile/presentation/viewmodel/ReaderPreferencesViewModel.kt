/*
 * Backs the reader preferences. It mirrors the thumbnail-navigation flag and the default reading
 * mode from the reader configuration. Each change writes the configuration first and then updates
 * the Compose state that the screen reads.
 */
package com.calnovo.baseapplication.profile.presentation.viewmodel

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import readerconfig.ReaderMode

class ReaderPreferencesViewModel(application: Application) : AndroidViewModel(application) {
    private val readerConfiguration = component.readerConfiguration()

    var thumbnailNavigation by mutableStateOf(readerConfiguration.shouldEnableThumbnailNavigation())
        private set

    /** The labels of the reader modes; [readMode] is the position of the chosen one. */
    val readModeOptions = ReaderMode.values().map { application.getString(it.label) }
    /**
     * The ordinal is used as the position in readModeOptions, which lists ReaderMode.values() in
     * the same order.
     */
    var readMode by mutableStateOf(readerConfiguration.getDefaultReadingModeForReaderSDK().ordinal)
        private set

    fun onThumbnailNavigationChange(enabled: Boolean) {
        readerConfiguration.setThumbnailNavigation(enabled)
        thumbnailNavigation = enabled
    }

    /**
     * index must lie between 0 and ReaderMode.values().size - 1, and the same number is kept as
     * the selected position in the list.
     */
    fun onReadModeOptionSelected(index: Int) {
        readerConfiguration.setDefaultReadingMode(ReaderMode.values()[index])
        readMode = index
    }
}
