/*
 * Turns a DialogState into error UI. ConfirmDialogState becomes an alert dialog and
 * MessageDialogState becomes a snackbar. ErrorStateContent handles only the confirm case, while
 * VisibleErrorContent handles both, and any other state draws nothing.
 */
package ui.feedback

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.error.ui.ShowErrorAlertDialog
import app.result2.DialogState
import androidx.compose.runtime.rememberUpdatedState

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

    // The confirm button runs onNeutral when it is set, and otherwise onDismissRequest. Back press
    // and taps outside do not close the dialog.
    ShowErrorAlertDialog(
        title = title,
        message = message,
        confirmText = okString,
        dismissText = dismissString,
        onDismiss = state.onCancel,
        onDismissRequest = state.onDismissRequest,
        onConfirm = state.onNeutral ?: state.onDismissRequest,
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
    // Lets the running effect call the latest onDismiss without restarting the snackbar when only
    // the callback changes.
    val onDismiss = rememberUpdatedState(state.onDismiss)
    // Restarts only when the text or host changes. onDismiss runs after showSnackbar returns once
    // the snackbar is gone, and it is skipped if the effect is cancelled first.
    LaunchedEffect(value, snackbarHostState) {
        snackbarHostState.showSnackbar(value)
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
        DialogState.NoError -> Unit
    }

}
