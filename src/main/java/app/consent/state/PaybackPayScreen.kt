package app.consent.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import auth.collectStateOf

@Composable
fun PaybackPayScreen(viewModel: CustomerCardViewModel) {
    // Delegated read: each uiState emission triggers recomposition, and the icon lambda reads the
    // latest qrCodeData.
    val collectedState by viewModel.uiState.collectStateOf()

    collectedState.PaybackContent(
        onFennetecToggle = viewModel::onFennetecToggleChange,
        onPaybackPayClicked = viewModel::openPaybackAppAndPay,
        trackPaybackPayButtonVisibility = viewModel::trackPaybackPayButtonVisibility,
        paybackIcon = {
            PaybackIcon(isColored = collectedState.qrCodeData.isColored)
        }
    )
}
