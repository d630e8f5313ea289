/*
 * Builds the application-wide dependency graph when the process starts and connects the reader to
 * it. onCreate plants a debug log tree, creates the component from this application, initializes
 * the reader and then registers the thank-you action. appComponent must therefore be set before
 * anything reads it; reading it earlier throws.
 */
package com.calnovo.baseapplication

import android.app.Application
import com.calnovo.baseapplication.di.AppComponent
import com.calnovo.baseapplication.di.DaggerAppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class CalnovoApplication : Application() {
    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        appComponent = DaggerAppComponent.factory().create(this)
        appComponent.readerSdkGateway().initializeReader()
        // The reader's thank-you button archives the issue just read, as the Read tab's archive action does.
        appComponent.readerSdkGateway().setThankYouCallbackAction { issue ->
            val userId = appComponent.userManager().getUser()?.id ?: return@setThankYouCallbackAction
            // The archive call runs on the IO dispatcher in its own scope, outside any screen's
            // lifecycle, and a failure is only logged.
            CoroutineScope(Dispatchers.IO).launch {
                runCatching { appComponent.libraryService().setArchived(userId, listOf(issue.issueId), true) }.onFailure { Timber.w(it) }
            }
        }
    }
}
