/*
 * Draws the debug settings screen: a dark header band with the app label, then a column of three
 * labelled switches, a run of action buttons and three info lines. Each switch reads its state
 * from a different source: a view model flow, a local data source flow, and a plain interceptor
 * property mirrored into remembered Compose state. Every button and switch sends its action back
 * to the view model, most of them together with the Android context read during composition.
 * Errors in the UI state go to the snackbar host through VisibleErrorContent, and the show-error
 * and clear-error buttons act on that state through the view model.
 */
package app.debugsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import ui.feedback.VisibleErrorContent
import app.strings.formattedString
import app.strings.localizedString
import app.error.ui.TextButton
import app.ui.components.TextComposable
import theme.AppColors
import theme.AppTypography

@Composable
fun ScreenContent(
    snackbarHostState: SnackbarHostState,
    uiState: DebugSettingsUiState,
    viewModel: DebugSettingsViewModel,
    modifier: Modifier
) {
    // Margins are resolved from resources on each composition and shared by the header, the column
    // padding and the row spacing, so one resource change restyles the whole screen.
    val largeMargin = dimensionResource(R.dimen.activity_large_margin)
    val defaultMargin = dimensionResource(R.dimen.activity_default_margin)
    // Resolved here during composition so the send-event click lambda below can capture the
    // finished string.
    val debugSettingsLabel = localizedString(R.string.debug_settings_label)
    val context = LocalContext.current
    // The interceptor flag is a plain property that Compose cannot observe, so its value is copied
    // into remembered state on first composition; after that the state changes only through this
    // screen's switch callback.
    val interceptionEnabled =
        remember { mutableStateOf(viewModel.ktorClientFactory.interceptor.interceptionEnabled) }
    // Until the data source emits, the crash-trigger switch shows off because of the false initial
    // value.
    val debugSettingsFlow = viewModel.debugSettingsLocalDataSource.flow.collectAsState(initial = false)

    // Drawn before the layout so an error shown in uiState reaches the snackbar host whatever the
    // rest of the screen shows.
    VisibleErrorContent(snackbarHostState, uiState.visibleErrorState)

    Column {
        Box(
            modifier = Modifier
                .background(colorResource(R.color.black_80))
                .padding(start = defaultMargin, end = defaultMargin)
                .fillMaxSize()
        ) {
            TextComposable(
                localizedString(R.string.app_label),
                Modifier
                    .padding(top = dimensionResource(R.dimen.activity_vertical_small_margin), bottom = largeMargin),
                AppTypography.headerStyle,
            )
        }

        // spacedBy puts largeMargin between every child, so the rows and buttons below need no
        // spacing of their own.
        Column(
            modifier = Modifier.padding(start = defaultMargin, top = largeMargin, end = defaultMargin),
            verticalArrangement = Arrangement.spacedBy(largeMargin),
        ) {
            TextButton({ viewModel.openZalmeLia(context) }, R.string.scan_shop_action)

            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With the only weight in the row, the label takes all width left after the
                // switch, which pushes the switch to the end.
                TextComposable(
                    localizedString(R.string.debug_settings_ui_enabled),
                    Modifier.weight(2f).padding(end = defaultMargin),
                    AppTypography.labelStyle,
                )
                Switch(
                    checked = viewModel.uiEnabled.collectAsState().value == true,
                    onCheckedChange = { viewModel.setUiEnabled(it) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppColors.switchCheckedThumb,
                        checkedTrackColor = MaterialTheme.colorScheme.primary,
                        uncheckedThumbColor = AppColors.switchUncheckedThumb,
                        uncheckedTrackColor = AppColors.switchUncheckedTrack,
                        uncheckedBorderColor = AppColors.switchUncheckedThumb,
                    ),
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextComposable(
                    localizedString(R.string.debug_settings_network_intercept),
                    Modifier.weight(2f).padding(end = defaultMargin),
                    AppTypography.labelStyle,
                )
                // The callback writes the interceptor first and then the mirrored state; the
                // mirrored write is what redraws the switch, since the interceptor property itself
                // triggers no recomposition.
                Switch(
                    checked = interceptionEnabled.value,
                    onCheckedChange = {
                        viewModel.ktorClientFactory.interceptor.interceptionEnabled = it
                        interceptionEnabled.value = it
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppColors.switchCheckedThumb,
                        checkedTrackColor = MaterialTheme.colorScheme.primary,
                        uncheckedThumbColor = AppColors.switchUncheckedThumb,
                        uncheckedTrackColor = AppColors.switchUncheckedTrack,
                        uncheckedBorderColor = AppColors.switchUncheckedThumb,
                    ),
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextComposable(
                    localizedString(R.string.crashlytics_check_trigger_crashlytics),
                    Modifier.weight(2f).padding(end = defaultMargin),
                    AppTypography.labelStyle,
                )
                // Checked state comes from the local data source flow, so the switch moves only
                // once the write made by setTriggerCrashlytics comes back through that flow.
                Switch(
                    checked = debugSettingsFlow.value,
                    onCheckedChange = { viewModel.setTriggerCrashlytics(it) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppColors.switchCheckedThumb,
                        checkedTrackColor = MaterialTheme.colorScheme.primary,
                        uncheckedThumbColor = AppColors.switchUncheckedThumb,
                        uncheckedTrackColor = AppColors.switchUncheckedTrack,
                        uncheckedBorderColor = AppColors.switchUncheckedThumb,
                    ),
                )
            }

            // Each button below passes a click lambda to the view model; lambdas that navigate or
            // show dialogs capture the context read at the top.
            TextButton({ viewModel.showAuthLoginDialog(context) }, R.string.login_login)
            TextButton({ viewModel.openReactNative(context) }, R.string.debug_settings_open_react)
            // Show and clear change the view model's error state, which returns here through
            // uiState.visibleErrorState into VisibleErrorContent.
            TextButton({ viewModel.showError() }, R.string.debug_settings_show_error)
            TextButton({ viewModel.clearError() }, R.string.debug_settings_clear_error)
            TextButton({ viewModel.resetDebugSettings() }, R.string.debug_settings_reset)
            TextButton({ context.toString() }, R.string.app_version)
            // Sends the event with the localized debug settings label resolved at the top of the
            // composable.
            TextButton({ viewModel.sendEvent(context, debugSettingsLabel) }, R.string.debug_settings_send_event)
            TextButton({ viewModel.openCustomerEngagement(context) }, R.string.debug_settings_customer_engagement)
            TextButton({ viewModel.openCart(context) }, R.string.debug_settings_open_react_cart_sdk)
            TextButton({ viewModel.openNetworkUrl(context) }, R.string.debug_settings_open_network_url)
            TextButton({ viewModel.openAccount() }, R.string.account_account)
            TextButton({ viewModel.openAppSettings(context) }, R.string.debug_settings_app_settings)

            // Each info line puts one view model value into a formatted string resource, with
            // bottom padding added to the column spacing.
            TextComposable(
                formattedString(R.string.sas_sdk_version, viewModel.sasSdkVersion),
                Modifier.padding(bottom = largeMargin),
            )
            TextComposable(
                formattedString(R.string.build_date, viewModel.formattedDate),
                Modifier.padding(bottom = largeMargin),
            )
            TextComposable(
                formattedString(R.string.environment, viewModel.environmentName),
                Modifier.padding(bottom = largeMargin),
            )
        }
    }
}
