package maut

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account2.AccountRepository
import app.config.dm.DiProperty
import app.consent.tcf.UsercentricsConsentUserResponse
import app.logging.AppLogger
import de.dm.meindm.android.maut.network.MautQrResponse
import de.dm.meindm.android.maut.network.QrTriggerBody
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import maut.trigger2.MautTriggerService

/** What MautActivity shows: the spinner while the QR trigger is sent, then its result. */
sealed class MautUiState {
    object Loading : MautUiState()

    /** [response] is null when the trigger could not be sent or had no id. */
    data class Result(val response: MautQrResponse?) : MautUiState()
}

/** MautActivity's model: sends the MAUT QR trigger for the logged-in customer through MautTriggerService. */
class MautViewModel : ViewModel() {
    private val mautRemoteDataSource: MautTriggerService by DiProperty()
    private val customerAccountService: AccountRepository by DiProperty()

    private val state = MutableLiveData<MautUiState>()
    val uiState: LiveData<MautUiState> = state

    /** The consent first layer's answers, on which MautActivity shows its fragments. Nothing in the build emits them. */
    val usercentricsFirstLayerUserResponse: SharedFlow<UsercentricsConsentUserResponse> = MutableSharedFlow()

    fun prepareQRTrigger(optionalTriggerId: String?) {
        state.value = MautUiState.Loading
        viewModelScope.launch {
            val response = try {
                optionalTriggerId?.let { mautRemoteDataSource.triggerQr(QrTriggerBody(it, customerAccountService.customerId)) }
            } catch (error: Exception) {
                AppLogger.logError(TAG, "Failed to trigger the QR coupon with MAUT.", error)
                null
            }
            state.value = MautUiState.Result(response)
        }
    }

    companion object {
        private const val TAG = "MautViewModel"
    }
}
