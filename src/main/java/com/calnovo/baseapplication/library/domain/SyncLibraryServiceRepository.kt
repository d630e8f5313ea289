package com.calnovo.baseapplication.library.domain

import android.app.Application
import android.content.Context
import javax.inject.Inject

/** Whether the library is kept in sync with the reader's purchases on the backend. */
class SyncLibraryServiceRepository @Inject constructor(application: Application) {
    private val preferences = application.getSharedPreferences("library", Context.MODE_PRIVATE)

    fun isSyncLibraryEnabled() = preferences.getBoolean(KEY_SYNC, true)

    fun saveSyncLibrary(enabled: Boolean) = preferences.edit().putBoolean(KEY_SYNC, enabled).apply()

    private companion object {
        const val KEY_SYNC = "sync_library"
    }
}
