package com.calnovo.baseapplication.base.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import window.WindowSize

/** A snackbar host as wide as the window on phones, and of a fixed width on wider windows. */
@Composable
fun SnackbarHostWithWindowSize(hostState: SnackbarHostState, windowSize: WindowSize) {
    SnackbarHost(hostState, if (windowSize == WindowSize.Compact) Modifier.fillMaxWidth() else Modifier.width(480.dp))
}
