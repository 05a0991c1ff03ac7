/*
 * Function object that cancels the view model's timeout job, then stores the given bottom-sheet
 * state as selectedProductSheetState in uiState.
 */
package app.barcode

import app.navigation3.ModalBottomSheetState
import app.zalmelia.ZalmeLiaViewModel
import app.zalmelia.ZalmeLiaViewModelState
import flow.MutableStateFlow2

class SheetStateReference(private val viewModel: ZalmeLiaViewModel) : Function1<ModalBottomSheetState, Unit> {
    override fun invoke(modalBottomSheetState: ModalBottomSheetState) {
        viewModel.timeoutTimer.job.cancel()
        // Loops until compareAndSet accepts the copy, re-reading the value each time so the copy
        // is built from the latest state and no other field is dropped.
        do {
            val flow: MutableStateFlow2<ZalmeLiaViewModelState> = viewModel.uiState
            val value = flow.value



        } while (!viewModel.uiState.compareAndSet(value, value.copy(
                selectedProductSheetState = modalBottomSheetState,

            )
        ))
    }
}
