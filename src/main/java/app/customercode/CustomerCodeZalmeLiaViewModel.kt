/*
 * Loads a store's QR codes for the customer card screen into the shared state and turns load
 * failures into dialogs. getCustomerData passes an ErrorDialogHandler to the use case. A
 * CustomerCodeZalmeLiaData result fills the three QR fields, and any other result is written to
 * visibleErrorState. visibleErrorStateFlow mirrors that field and goes to the host's collector
 * from init.
 */
package app.customercode

import androidx.lifecycle.viewModelScope
import app.config.dm.DiProperty
import app.consent.state.CustomerCardViewModel
import app.result2.DialogState
import app.logging.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CustomerCodeZalmeLiaViewModel(
    private val storeId: String,
    private val collectVisibleErrorState: suspend (StateFlow<DialogState>) -> Unit,
) : CustomerCardViewModel() {

    companion object {
        private val TAG = CustomerCodeZalmeLiaViewModel::class.java.simpleName
    }

    private val getCustomerCodeZalmeLiaDataUseCase by DiProperty(GetCustomerCodeZalmeLiaDataUseCase::class)

    /**
     * The second lambda resets the error to NoError, so the dialog closes, and logs that.
     */
    private val customerDataLoader = ErrorDialogHandler(
        ::getCustomerData,
        {
            stateFlow.update { state -> state.copy(visibleErrorState = DialogState.NoError) }
            AppLogger.info(TAG, "BffCustomer update dialog dismissed (zalmelia)")
        }
    )

    /**
     * Eagerly starts collecting right away, seeded with the current error so a collector gets a
     * value at once.
     */
    private val visibleErrorStateFlow: StateFlow<DialogState> = stateFlow
        .map { it.visibleErrorState }
        .stateIn(viewModelScope, SharingStarted.Eagerly, stateFlow.value.visibleErrorState)

    /** The QR codes (with the cart) go into the screen's state; a failure shows the handler's dialog. */
    fun getCustomerData(): Job = viewModelScope.launch {
        // storeId is passed as the use case's cartId argument.
        val result = getCustomerCodeZalmeLiaDataUseCase.fetchCustomerCodeZalmeLiaData(customerDataLoader, storeId)
        val data = result.value
        stateFlow.update { state ->
            if (data is CustomerCodeZalmeLiaData) {
                state.copy(printFennetecQrCode = data.printFennetecQrCode, rejectFennetecQrCode = data.rejectFennetecQrCode, rejectFennetec = data.rejectFennetec)
            } else {
                // A result that is neither data nor a DialogState sets NoError, which clears any
                // earlier error.
                state.copy(visibleErrorState = data as? DialogState ?: DialogState.NoError)
            }
        }
    }

    fun collectVisibleErrors(): Job = viewModelScope.launch {
        collectVisibleErrorState(visibleErrorStateFlow)
    }

    // The screen's dialogs go to the host's collector from the start (as CheckoutViewModel's do).
    init {
        // Must stay below the property declarations, because Kotlin runs initializers in order and
        // visibleErrorStateFlow has to exist before this launch reads it.
        collectVisibleErrors()
    }
}
