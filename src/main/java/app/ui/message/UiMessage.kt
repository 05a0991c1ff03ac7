/*
 * Models a user-facing message as one of three cases: none, a snackbar with a dismiss handler, or
 * an alert dialog.
 */
package app.ui.message

import androidx.compose.material3.SnackbarDuration
import app.error.ui.UiText
import compose.state.ResultState

sealed interface UiMessage {

    data object None : UiMessage

    /**
     * Unless given, the snackbar uses the default ResultState style and a short duration.
     */
    data class SnackBar(
        val message: UiText,
        val onDismiss: () -> Unit,
        val style: ResultState = ResultState.DefaultState.instance,
        val duration: SnackbarDuration = SnackbarDuration.Short,
    ) : UiMessage

    /**
     * Every field defaults to null, so a dialog can leave out any text or handler.
     */
    data class AlertDialog(
        val title: UiText? = null,
        val message: UiText? = null,
        val confirmText: UiText? = null,
        val dismissText: UiText? = null,
        val onDismissRequest: (() -> Unit)? = null,
        val onConfirmButtonClicked: (() -> Unit)? = null,
        val onDismissButtonClicked: (() -> Unit)? = null
    ) : UiMessage
}
