package app.savings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.material3.SnackbarHost
import theme.AppColors
import app.ui.dialog.ConfirmationDialog

/**
 * Wifi connection screen
 *
 * @param onClose Callback when the user closes the screen
 * @param onConnectToWifi Callback when the user wants to connect to the wifi
 * @param trackWifiConnect Callback to track the wifi connect action
 * @param modifier Modifier
 * @param snackbarHostState Snackbar host state
 */
@Composable
fun WifiConnectScreen(
    onClose: () -> Unit,
    onConnectToWifi: () -> Unit,
    trackWifiConnect: () -> Unit,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
) {
    // The Scaffold padding is applied to the Column so the content stays clear of the Scaffold's
    // bars.
    Scaffold(modifier = modifier, snackbarHost = {
        SnackbarHost(snackbarHostState)
    }, content = { padding ->

        Column(
            modifier = Modifier
                .padding(padding)
                .semantics(mergeDescendants = true) {},
        ) {
            // Strings are resolved during composition, so they follow configuration changes such
            // as locale.
            val title = stringResource(2132083226)
            val message = stringResource(2132083225)
            val confirmText = stringResource(2132083069)
            val dismissText = stringResource(2132083113)
            val backgroundColor = AppColors.background
            // onClose is the dismiss button's action. Only confirm triggers tracking, and
            // tracking runs before onConnectToWifi.
            ConfirmationDialog(
                onSecondaryButtonClick = onClose,
                title = title,
                description = message,
                iconRes = 2131230926,
                onPrimaryButtonClick = {
                    trackWifiConnect()
                    onConnectToWifi()
                },
                primaryButtonText = confirmText,
                secondaryButtonText = dismissText,
                backgroundColor = backgroundColor,
            )
        }
    })

}
