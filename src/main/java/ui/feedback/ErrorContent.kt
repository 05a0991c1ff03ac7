package ui.feedback

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.error.ui.ShowErrorAlertDialog
import app.result2.DialogState
import auth.rememberMutableState
import compose.state.ColoredSnackbarVisuals

@Composable
fun ErrorStateContent(visibleErrorState: DialogState) {
    when (visibleErrorState) {
        is DialogState.ConfirmDialogState -> {
            ErrorMessageContent(visibleErrorState)
        }
        else -> Unit
    }
}

@Composable
private fun ErrorMessageContent(state: DialogState.ConfirmDialogState) {
    val title = state.title.asString()
    val message = state.message.asString()
    val okString = state.confirmText.asString()
    val dismissString = state.subtitle?.asString()

    ShowErrorAlertDialog(
        errorTitle = title,
        errorMessage = message,
        oKButtonText = okString,
        cancelButtonText = dismissString,
        cancel = state.onCancel,
        onDismiss = state.onDismissRequest,
        ok = state.onNeutral,
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
    )
}

@Composable
private fun ActionErrorContent(
    snackbarHostState: SnackbarHostState,
    state: DialogState.MessageDialogState,
) {
    val value = state.message.asString()
    // Remembered state lets the running effect call the latest onDismiss without restarting when
    // only the callback changes.
    val onDismiss = rememberMutableState(value = state.onDismiss)
    // Keyed on message text and host, so a new message restarts the effect and cancels the pending
    // snackbar.
    LaunchedEffect(value, snackbarHostState) {
        val snackbarVisuals = ColoredSnackbarVisuals(value, state.style)
        snackbarHostState.showSnackbar(snackbarVisuals)
        // Reached only after showSnackbar returns; if the effect is cancelled first, onDismiss is
        // not called.
        onDismiss.value()
    }
}


@Composable
fun VisibleErrorContent(
    snackbarHostState: SnackbarHostState,
    visibleErrorState: DialogState,
) {
    when (visibleErrorState) {
        is DialogState.MessageDialogState -> {
            ActionErrorContent(
                snackbarHostState = snackbarHostState,
                state = visibleErrorState
            )
        }
        is DialogState.ConfirmDialogState -> {
            ErrorMessageContent(visibleErrorState)
        }
        DialogState.NoErrorState -> Unit
    }

}
