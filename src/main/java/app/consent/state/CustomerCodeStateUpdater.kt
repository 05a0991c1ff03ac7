package app.consent.state

import kotlinx.coroutines.flow.update

// This class updater for the CustomerCodeViewModel State.
class CustomerCodeStateUpdater(
    private val viewModel: CustomerCardViewModel
) {

    fun update() {
        // update applies this lambda atomically and may re-run it if another write happens first,
        // so the account-service reads below can repeat.
        viewModel.stateFlow.update { state ->
            val customerId = viewModel.customerAccountService.getCustomerId()
            state.copy(
                printFennetecQrCode = viewModel.customerAccountService.getString("posmidQrcodePrintFennetec", ""),
                rejectFennetecQrCode = viewModel.customerAccountService.getString("posmidQrcodeRejectFennetec", ""),
                customerId = customerId,
                customerIdContentDescription = customerId.toContentDescription(),
                rejectFennetec = viewModel.customerAccountService.getString("FENNETEC_STATE_BFF", "") == "REJECT",
                isQrCodeValid = viewModel.customerAccountService.isQrCodeInvalid().not()
            )
        }
    }

}
