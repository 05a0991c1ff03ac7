package app.customercode

import androidx.lifecycle.viewModelScope
import app.config.dm.DiProperty
import app.consent.state.FennetecViewModel
import app.result2.DialogState
import app.zalmelia.ZalmeLiaLogger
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
) : FennetecViewModel() {

    companion object {
        private val TAG = CustomerCodeZalmeLiaViewModel::class.java.simpleName
    }

    private val getCustomerCodeZalmeLiaDataUseCase by DiProperty(GetCustomerCodeZalmeLiaDataUseCase::class)

    /**
     * The first action reloads customer data; the second resets the visible error to NoErrorState
     * and logs the dismissal.
     */
    private val customerDataLoader = ErrorDialogHandler(
        ::getCustomerData,
        {
            getStateFlow().update { state -> state.copy(visibleErrorState = DialogState.NoErrorState) }
            ZalmeLiaLogger.log(TAG, "BffCustomer update dialog dismissed (zalmelia)")
        }
    )

    /**
     * Started eagerly and seeded with the current value, so the latest error is held before anyone
     * collects.
     */
    private val uiState: StateFlow<DialogState> = getStateFlow()
        .map { it.visibleErrorState }
        .stateIn(viewModelScope, SharingStarted.Eagerly, getStateFlow().value.visibleErrorState)

    private fun getCustomerData(): Job = viewModelScope.launch {
        // storeId is passed as the cartId argument.
        getCustomerCodeZalmeLiaDataUseCase.fetchCustomerCodeZalmeLiaData(customerDataLoader, storeId)
    }

    /**
     * Each call launches another collector, which stops when viewModelScope is cancelled.
     */
    fun collectVisibleErrors(): Job = viewModelScope.launch {
        collectVisibleErrorState(uiState)
    }
}
