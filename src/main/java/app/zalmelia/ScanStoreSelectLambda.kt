/*
 * Applies a store choice. The branch id goes into UI state and the timeout timer starts
 * synchronously, then a coroutine loads the cart and tries to create one, and page and branch
 * events are tracked without waiting for it.
 */
package app.zalmelia

import androidx.lifecycle.viewModelScope
import de.dm.meindm.android.tracking.events.ZalmeLiaPageTrackingEvent
import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun interface ScanStoreSelectLambda {

    operator fun invoke()

    class FromViewModel(private val viewModel: ZalmeLiaViewModel, private val branchId: String) :
        ScanStoreSelectLambda {

        override fun invoke() {
            AppLogger.debug(ZalmeLiaViewModel.TAG, "Selected Store: $branchId")
            viewModel.uiState.update { state ->
                state.copy(
                    storeId = branchId,
                )
            }
            viewModel.timeoutTimer.timer.start()
            // isLoading is set inside the coroutine and cleared on both branches below, so it
            // returns to false whether or not cart creation succeeds.
            viewModel.viewModelScope.launch {
                viewModel.uiState.update { state ->
                    state.copy(
                        isLoading = true,
                    )
                }
                viewModel.loadCartIfLoggedIn()

                // A cart is only created when a store is selected; a successful creation also clears the error
                if (viewModel.uiState.value.storeId.isNotEmpty() && viewModel.createCart()) {
                    viewModel.uiState.update { state ->
                        state.copy(
                            error = null,
                            isLoading = false,
                        )
                    }
                } else {
                    // This is reached when storeId is empty or createCart returns false, and any
                    // existing error is kept.
                    viewModel.uiState.update { state ->
                        state.copy(
                            isLoading = false,
                        )
                    }
                }
            }
            // Both tracking calls are made right after the launch and do not wait for the cart
            // work to finish.
            viewModel.appTracker.track(ZalmeLiaPageTrackingEvent.ZalmeLiaScanningPageEvent)
            viewModel.appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaBranchIdUserAction(branchId))
        }
    }
}
