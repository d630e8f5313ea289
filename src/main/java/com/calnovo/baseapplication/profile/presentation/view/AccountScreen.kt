/*
 * Renders the account settings screen: rows bound to an AccountViewModel, a sign-out confirmation
 * dialog and a loading overlay, inside a Scaffold whose snackbars come from the view model. Each
 * row forwards its tap to one view-model method, and which optional rows and dialogs appear is
 * read from view-model flags.
 */
package com.calnovo.baseapplication.profile.presentation.view

import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.base.presentation.components.SnackbarHostWithWindowSize
import com.calnovo.baseapplication.profile.presentation.components.LoadingDialog
import com.calnovo.baseapplication.profile.presentation.components.SettingsItemRow
import com.calnovo.baseapplication.profile.presentation.viewmodel.AccountViewModel
import window.WindowSize

@Composable
internal fun AccountScreen(windowSize: WindowSize) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so its flags and
    // snackbar state outlive recomposition.
    val vm: AccountViewModel = viewModel()
    // Sharing the view model's snackbarState lets it post messages that this host shows, sized for
    // windowSize; the content padding is ignored.
    Scaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = vm.snackbarState),
        snackbarHost = { snackbarHostState ->
            SnackbarHostWithWindowSize(snackbarHostState, windowSize = windowSize)
        }
    ) { _ ->
        Column {
            // The email and change-password rows are optional; the user ID and sign-out rows
            // always appear.
            if (vm.showEmail) {
                SettingsItemRow(
                    title = vm.email,
                    icon = R.drawable.ic_account_circle_black_24_px
                )
            }
            SettingsItemRow(
                title = stringResource(id = R.string.profile_account_userid),
                onClick = { vm.showUserId() }
            )
            if (vm.showChangePassword) {
                SettingsItemRow(
                    title = stringResource(id = R.string.profile_account_changepassword),
                    onClick = { vm.changePassword() }
                )
            }
            SettingsItemRow(
                title = stringResource(id = R.string.profile_account_signout),
                onClick = { vm.signOut() }
            )
        }

        // Confirming calls onConfirmLogOut, while a back press or outside tap calls
        // onDismissLogOut.
        if (vm.showLogOutConfirmationDialog) {
            AlertDialog(
                onDismissRequest = { vm.onDismissLogOut() },
                confirmButton = {
                    TextButton(onClick = { vm.onConfirmLogOut() }) {
                        Text(text = stringResource(id = R.string.profile_account_signout))
                    }
                },
                title = {
                    Text(text = stringResource(id = R.string.confirm_logout))
                }
            )
        }

        if (vm.isLoading) LoadingDialog()
    }
}
