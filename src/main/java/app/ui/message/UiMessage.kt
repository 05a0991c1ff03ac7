package app.ui.message

import app.error.ui.UiText
import compose.state.ResultState

/**
 * Messages the screen can show, where None shows nothing. Every AlertDialog field defaults to
 * null, so each part is optional.
 */
sealed interface UiMessage {

    data object None : UiMessage

    data class SnackBar(
        val message: UiText,
        val onDismiss: () -> Unit,
        val style: ResultState
    ) : UiMessage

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
