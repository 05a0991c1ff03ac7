/*
 * Turns an ErrorEventAlertMessage into a non-cancellable error dialog by resolving the error
 * type's string resource ids and passing its callbacks to ShowErrorAlertDialog.
 */
package app.error.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.format.ErrorFormatter
import de.dm.meindm.android.R

@Composable
fun ShowErrorEventAlert(
    errorEventAlertMessage: ErrorEventAlertMessage
) {
    val errorEvent = errorEventAlertMessage.errorEvent
    // A null title id falls back to the generic error string. The message is formatted with one
    // argument from ErrorFormatter. Because back press and outside clicks are disabled, the
    // buttons are the only way to close the dialog.
    ShowErrorAlertDialog(
        title = stringResource(id = errorEvent.title ?: R.string.an_error_has_occurred),
        message = stringResource(id = errorEvent.message, ErrorFormatter.messageArgument(errorEvent)),
        onConfirm = errorEventAlertMessage.onConfirm,
        confirmText = stringResource(id = errorEvent.confirmText),
        dismissText = errorEvent.dismissText?.let { stringResource(id = it) },
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        onDismiss = errorEventAlertMessage.onDismiss,
        onDismissRequest = errorEventAlertMessage.onHideDialog,
    )

}
