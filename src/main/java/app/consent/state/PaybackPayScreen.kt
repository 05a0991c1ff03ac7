/*
 * Composable that collects the view model's UI state and feeds it, with view model handlers, into
 * PaybackContent.
 */
package app.consent.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState

@Composable
fun PaybackPayScreen(viewModel: CustomerCardViewModel) {
    // The delegated state recomposes this screen on each new uiState value, so detailsContent
    // reads the latest qrCodeData.
    val collectedState by viewModel.uiState.collectAsState()

    PaybackContent(
        uiState = collectedState,
        onToggle = viewModel::onFennetecToggleChange,
        onPaybackPayClick = viewModel::openPaybackAppAndPay,
        trackPaybackPayButtonVisibility = viewModel::trackPaybackPayButtonVisibility,
        detailsContent = {
            PaybackIcon(stringRes = collectedState.qrCodeData.detailText)
        }
    )
}
