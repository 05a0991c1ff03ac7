/*
 * Refreshes the view model's state flow with values read from the customer account service, while
 * the copy keeps every other state field as it was.
 */
package app.consent.state

import kotlinx.coroutines.flow.update

// This class updater for the CustomerCodeViewModel State.
class CustomerCodeStateUpdater(
    private val viewModel: CustomerCardViewModel
) {

    fun update() {
        // The flow's update may run this lambda more than once if the state changes at the same
        // time, so the account reads inside it can repeat.
        viewModel.stateFlow.update { state ->
            val customerId = viewModel.customerAccountService.customerId
            state.copy(
                printFennetecQrCode = viewModel.customerAccountService.getAccountValue("posmidQrcodePrintFennetec", ""),
                rejectFennetecQrCode = viewModel.customerAccountService.getAccountValue("posmidQrcodeRejectFennetec", ""),
                customerId = customerId,
                customerIdContentDescription = customerId.toContentDescription(),
                rejectFennetec = viewModel.customerAccountService.getAccountValue("FENNETEC_STATE_BFF", "") == "REJECT",
                isQrCodeValid = viewModel.customerAccountService.isPosmidTokenExpired().not()
            )
        }
    }

}
