/*
 * Models the dialog the UI shows: nothing, a styled message, or a confirmation with title, confirm
 * text and optional cancel and neutral callbacks.
 */
package app.result2

import app.error.ui.UiText
import compose.state.ResultState

sealed interface DialogState {
    data class MessageDialogState(
        val message: UiText.ResourceString,
        val onDismiss: () -> Unit,
        val style: ResultState = ResultState.DefaultState.instance,
    ) : DialogState {
        /**
         * Prints only message and style, leaving out the dismiss lambda.
         */
        override fun toString() = "$message $style"
    }

    data object NoError : DialogState {
        override fun toString() = "NoError"
    }

    data class ConfirmDialogState(
        val title: UiText.ResourceString,
        val message: UiText.ResourceString,
        val confirmText: UiText.ResourceString,
        val subtitle: UiText? = null,
        val onDismissRequest: () -> Unit,
        val onCancel: (() -> Unit)? = null,
        val onNeutral: (() -> Unit)? = null,
    ) : DialogState {
        /**
         * Leaves out all three callbacks; a null subtitle prints as null.
         */
        override fun toString() = "$title $message $confirmText $subtitle"
    }
}
