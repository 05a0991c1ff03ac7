package app.error.ui

import app.consent.state.CustomerCodeViewModel
import app.consent.state.DialogDismissHandler
import app.consent.state.ResetStateAction
import app.customer.BffCustomerErrorType

 /**
  * Pairs an error event with the callbacks for hiding, confirming and dismissing its alert.
  */
 data class ErrorEventAlertMessage(
    val errorEvent: BffCustomerErrorType,
    val onHideDialog: ResetStateAction,
    val onConfirm: CustomerCodeViewModel.TriggerUpdateReference,
    val onDismiss: DialogDismissHandler
)
