package app.consent.state

import androidx.lifecycle.viewModelScope
import app.customer.BffCustomerErrorType
import app.error.ui.ErrorEventAlertMessage
import app.flow.ConfigFlowHolder
import app.logging.AppLogger
import app.logging.LogEntry
import de.dm.meindm.android.bffcustomer.BffCustomerService
import de.dm.meindm.android.core.deviceinformation.AssociatedAppsService
import de.dm.meindm.android.tracking.events.ErrorTrackingEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

open class CustomerCardViewModel : FennetecViewModel() {

    private val associatedAppsService by diComponent<AssociatedAppsService>()
    private val bffCustomerService by diComponent<BffCustomerService>()

    val dismissState: ConfigFlowHolder<Boolean> = ConfigFlowHolder()

    val dismissEvents: SharedFlow<Boolean> = dismissState.flow.asSharedFlow()

    /**
     * Runs the callback only when expired. Stored account data is cleared first, so the callback
     * already sees the cleared state.
     */
    fun runIfExpired(onQrCodeExpired: () -> Unit) {
        if (customerAccountService.isExpired()) {
            customerAccountService.clear()
            onQrCodeExpired()
        }
    }

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled; the same holds for
     * the other observe functions.
     */
    suspend fun observeResults() {
        bffCustomerService.states.collect(UpdateResultCollector(this))
    }

    suspend fun observeExpiry() {
        bffCustomerService.isUpdatingFlow.collect(StateCollector(this))
    }

    suspend fun observeState() {
        customerAccountService.stateUpdates.collect(NetworkStatusCollector(this))
    }

    /**
     * Retry from the error dialog; launched in viewModelScope, so it is cancelled when the
     * ViewModel is cleared.
     */
    internal fun triggerUpdateFromErrorDialog(): Job {
        return viewModelScope.launch(
            block = BffCustomerUpdateLambda(this)
        )
    }

    fun showError(error: BffCustomerErrorType) {
        // Tracking needs both code and message to be non-blank; otherwise tracking is skipped.
        error.errorCode.takeIf { it.isNotBlank() }?.let { errorCode ->
            error.errorMessage.takeIf { it.isNotBlank() }?.let { errorMessage ->
                appTracker.track(ErrorTrackingEvent(errorCode, errorMessage))
            }
        }
        // The dialog is set even when tracking was skipped, with reset, retry and dismiss actions
        // attached.
        getStateFlow().update {
            it.copy(
                visibleErrorState = ErrorEventAlertMessage(
                    error,
                    ResetStateAction(this@CustomerCardViewModel),
                    ::triggerUpdateFromErrorDialog,
                    DialogDismissHandler()
                )
            )
        }
    }

    fun trackCustomerCardView() {
        AppLogger.logEvent(
            TAG,
            "Showing Customer Card View",
            entry = LogEntry.CustomerCardView(
                showGlueckskindIcon = getStateFlow().value.showGlueckskindIcon,
                paybackAccountBinding = customerAccountService.getString(
                    "paybackAccountBinding",
                    ""
                ).ifBlank { "EMPTY" },
                paybackSwitchEnabled = !getStateFlow().value.rejectFennetec,
            )
        )
    }

    companion object {
        internal val TAG = CustomerCardViewModel::class.java.simpleName
    }
}
