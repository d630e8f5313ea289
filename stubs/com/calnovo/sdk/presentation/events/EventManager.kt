// Stand-in for the reader SDK's event bus (not rebuilt here): it carries the refused downloads posted to it; the thank-you page injects it.
package com.calnovo.sdk.presentation.events

import androidx.annotation.StringRes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EventManager @Inject constructor() {
    private val errors = MutableSharedFlow<DownloadForbiddenException>(extraBufferCapacity = 8)

    val downloadErrors: SharedFlow<DownloadForbiddenException> = errors

    fun postDownloadError(error: DownloadForbiddenException) {
        errors.tryEmit(error)
    }
}

/** A download the content server refused; [title] and [messageId] explain it to the reader. */
class DownloadForbiddenException(@StringRes val title: Int?, @StringRes val messageId: Int?) : Exception()
