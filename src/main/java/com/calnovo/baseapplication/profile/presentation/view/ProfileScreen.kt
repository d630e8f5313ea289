/*
 * Builds the profile menu as a scrollable column of SettingsItemRow entries, each wired to a click
 * handler on ProfileViewModel. The view model supplies the account title, the visibility flags and
 * the store's name and icon, while the other titles come from string resources. Rows keep a fixed
 * order, with optional ones placed between the ones that always show.
 */
package com.calnovo.baseapplication.profile.presentation.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.profile.presentation.components.SettingsItemRow
import com.calnovo.baseapplication.profile.presentation.viewmodel.ProfileViewModel

/**
 * The default takes the view model from the nearest ViewModelStoreOwner, so one instance outlives
 * recomposition; a caller or preview may pass its own.
 */
@Composable
internal fun ProfileScreen(
    model: ProfileViewModel = viewModel()
) {
    // The remembered scroll state keeps the position across recompositions, so every row stays
    // reachable when the list is taller than the screen.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        SettingsItemRow(
            title = model.accountTitle,
            icon = R.drawable.ic_account,
            onClick = model::onAccountClick
        )
        // Both payment rows use the same title string, so when both flags hold, only their icons
        // and handlers tell them apart.
        if (model.showGiapMigrationInfo) {
            SettingsItemRow(
                title = stringResource(id = R.string.profile_paymentinformation),
                icon = R.drawable.ic_restore_purchases,
                onClick = model::onGiapMigrationClick
            )
        }
        if (model.showPaymentSummary) {
            SettingsItemRow(
                title = stringResource(id = R.string.profile_paymentinformation),
                icon = R.drawable.ic_subscriptions,
                onClick = model::onPaymentSummaryClick
            )
        }
        if (model.showFavorites) {
            SettingsItemRow(
                title = stringResource(id = R.string.profile_favorites),
                icon = R.drawable.ic_favorite,
                onClick = model::onFavoritesClick
            )
        }
        SettingsItemRow(
            title = stringResource(id = R.string.profile_preferences),
            icon = R.drawable.ic_settings,
            onClick = model::onPreferencesClick
        )
        SettingsItemRow(
            title = stringResource(id = R.string.profile_support),
            icon = R.drawable.ic_help,
            onClick = model::onSupportClick
        )
        SettingsItemRow(
            title = stringResource(id = R.string.profile_about),
            icon = R.drawable.ic_info,
            onClick = model::onAboutClick
        )
        // This row alone takes its icon from a URI, clipped to a 20dp circle, and shows the store
        // name as a description.
        if (model.showNewsstandSelector) {
            SettingsItemRow(
                title = stringResource(id = R.string.profile_store),
                description = model.newsstandName,
                iconUri = model.newsstandIcon,
                onClick = model::onNewsstandSelectorClick,
                iconModifier = Modifier.clip(CircleShape).size(20.dp)
            )
        }
    }
}
