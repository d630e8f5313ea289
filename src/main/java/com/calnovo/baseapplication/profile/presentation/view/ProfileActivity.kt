/*
 * Hosts the profile in Compose and switches between it and its sub-screens according to the view
 * model's destination, where null means the profile itself. Back is intercepted only while a
 * sub-screen shows, and it returns to the profile. The Account screen watches its view model's
 * signedOut flag; once the flag turns true it is reset and the profile shows again. Stores are
 * loaded and selected through the same ProfileViewModel.
 */
package com.calnovo.baseapplication.profile.presentation.view

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calnovo.baseapplication.base.presentation.components.NoNetworkConnectionScreen
import com.calnovo.baseapplication.base.presentation.components.UnexpectedErrorScreen
import com.calnovo.baseapplication.profile.presentation.components.SettingsItemRow
import com.calnovo.baseapplication.profile.presentation.viewmodel.AccountViewModel
import com.calnovo.baseapplication.profile.presentation.viewmodel.ProfileDestination
import com.calnovo.baseapplication.profile.presentation.viewmodel.ProfileViewModel
import com.calnovo.core.domain.exception.CalnovoErrorType
import theme.AppTheme
import window.WindowSize

/** The profile and the screens its rows lead to; back returns from them to the profile. */
class ProfileActivity : ComponentActivity() {
    /**
     * Obtained through viewModels, so the destination and the loaded stores survive recreation
     * such as a rotation.
     */
    private val model: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AppTheme { ProfileContent(model) } }
    }

    /** Shows the signed-in user again, e.g. after signing in. */
    fun refresh() = model.refresh()
}

@Composable
internal fun ProfileContent(model: ProfileViewModel, backEnabled: Boolean = true) {
    // The size class is derived from the current width in dp and passed to the screens that adapt
    // to it.
    val windowSize = WindowSize.of(LocalConfiguration.current.screenWidthDp)
    // With backEnabled false, back is never intercepted here, even on a sub-screen.
    BackHandler(backEnabled && model.destination != null) { model.open(null) }
    when (model.destination) {
        null -> ProfileScreen(model)
        ProfileDestination.Account -> {
            val account: AccountViewModel = viewModel()
            LaunchedEffect(account.signedOut) {
                if (account.signedOut) {
                    // The flag is reset before leaving, so opening Account again does not
                    // immediately return to the profile.
                    account.signedOut = false
                    model.open(null)
                }
            }
            AccountScreen(windowSize)
        }
        // Library and reader preferences are stacked on one screen.
        ProfileDestination.Preferences -> Column {
            LibraryPreferencesScreen()
            ReaderPreferencesScreen()
        }
        ProfileDestination.Support -> SupportScreen(windowSize)
        ProfileDestination.Stores -> StoresScreen(model)
    }
}

/** The store selector: the backend's stores, a click makes one the app's. */
@Composable
private fun StoresScreen(model: ProfileViewModel) {
    val error = model.storesError
    when {
        // A network error offers retry on the no-connection screen, and any other error on the
        // generic one; both retry with loadStores.
        error is CalnovoErrorType.NetworkError -> NoNetworkConnectionScreen(onRetry = model::loadStores)
        error != null -> UnexpectedErrorScreen(onRetry = model::loadStores)
        else -> Column {
            Box(Modifier.padding(16.dp)) { internationalStoresTitle() }
            // While no stores are loaded, only the title shows.
            model.stores.orEmpty().forEach { store ->
                SettingsItemRow(
                    title = store.name,
                    iconUri = store.icon,
                    iconModifier = Modifier.clip(CircleShape).size(24.dp),
                    onClick = { model.onStoreSelected(store) },
                )
            }
        }
    }
}
