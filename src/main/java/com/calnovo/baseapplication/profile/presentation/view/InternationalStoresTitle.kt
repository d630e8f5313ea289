/*
 * A composable lambda value that shows the international stores title in the theme's title style,
 * usable directly as slot content.
 */
package com.calnovo.baseapplication.profile.presentation.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.audiencemedia.app1928.R
import theme.AppTheme

internal val internationalStoresTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.title_activity_international_stores),
        style = AppTheme.typography.title
    )
}
