package com.calnovo.baseapplication.profile.presentation.viewmodel

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import com.calnovo.baseapplication.CalnovoApplication

/** What the view models take from the application's component (viewModel() creates them with the default factory). */
internal val AndroidViewModel.component get() = getApplication<CalnovoApplication>().appComponent

/** Starts [intent] from the application, in a new task; false when no app on the device handles it. */
internal fun Context.launch(intent: Intent) = try {
    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    true
} catch (e: ActivityNotFoundException) {
    false
}

internal fun Context.viewUrl(@StringRes url: Int) = launch(Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))))
