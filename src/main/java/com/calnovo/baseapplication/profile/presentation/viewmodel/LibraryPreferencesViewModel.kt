/*
 * Backs the library preferences. It mirrors the reader configuration's automatic-download flag and
 * auto delete mode as Compose state. Each setter writes the configuration first and then updates
 * the state that the screen reads. Auto delete modes are shown and chosen by label, and the
 * label's position in the list maps back to the enum.
 */
package com.calnovo.baseapplication.profile.presentation.viewmodel

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import readerconfig.AutoDeleteMode

class LibraryPreferencesViewModel(application: Application) : AndroidViewModel(application) {
    private val readerConfiguration = component.readerConfiguration()
    private val syncLibrary = component.syncLibrary()

    val showAutoDownload = component.configuration().isAutoDownloadEnabled()
    /**
     * Read from the configuration once, when the model is created; after that only
     * onAutomaticDownloadIssuesChange changes it.
     */
    var automaticallyDownloadIssues by mutableStateOf(readerConfiguration.isAutomaticDownloadEnabled())
        private set

    /** The labels of the auto delete modes, in their order. */
    val autoDeleteDownloadsOptions = AutoDeleteMode.values().map { application.getString(it.label) }
    /**
     * The labels are built from AutoDeleteMode.values() in order, so the ordinal indexes the
     * matching label. For example, the mode with ordinal 2 shows the third label.
     */
    var autoDeleteDownloadsValue by mutableStateOf(autoDeleteDownloadsOptions[readerConfiguration.getAutoDeleteMode().ordinal])
        private set

    /** Syncs the library with the backend again (restoring purchases turns that off). */
    fun onLibrarySyncClick() = syncLibrary.saveSyncLibrary(true)

    fun onAutomaticDownloadIssuesChange(value: Boolean) {
        readerConfiguration.setAutomaticDownload(value)
        automaticallyDownloadIssues = value
    }

    fun onAutoDeleteDownloadOptionSelected(value: String) {
        // indexOf returns the first match, so this mapping back to a mode depends on each mode
        // having a distinct label.
        readerConfiguration.setAutoDeleteMode(AutoDeleteMode.values()[autoDeleteDownloadsOptions.indexOf(value)])
        autoDeleteDownloadsValue = value
    }
}
