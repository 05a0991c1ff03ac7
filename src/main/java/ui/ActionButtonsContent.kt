package ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.debugsettings.DebugSettingsViewModel
import app.debugsettings.ScreenContent

/** The debug bottom sheet's action buttons: the debug settings screen's actions. */
@Composable
fun ActionButtonsContent(viewModel: DebugSettingsViewModel = viewModel()) {
    val snackbarHostState = remember { SnackbarHostState() }
    ScreenContent(snackbarHostState, viewModel.uiState.collectAsState().value, viewModel, Modifier)
}
