/*
 * Bundles an error type with the hide, confirm and dismiss callbacks that its alert dialog
 * invokes.
 */
package app.error.ui

import app.consent.state.DialogDismissHandler
import app.customer.BffCustomerErrorType

 data class ErrorEventAlertMessage(
    val errorEvent: BffCustomerErrorType,
    val onHideDialog: () -> Unit,
    val onConfirm: () -> Unit,
    val onDismiss: DialogDismissHandler
)
