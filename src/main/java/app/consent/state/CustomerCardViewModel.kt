/*
 * Drives the customer card screen. It keeps its UI state in the inherited stateFlow and feeds it
 * from repository flows, partly through UpdateResultCollector and NetworkStatusCollector, which
 * call back into its public methods. It raises the update error dialog with retry and dismiss
 * actions and tracks page and click events. The observe functions suspend while their flow
 * collects, so each needs its own coroutine.
 */
package app.consent.state

import androidx.lifecycle.viewModelScope
import app.customer.BffCustomerErrorType
import app.error.ui.ErrorEventAlertMessage
import app.core.EventChannel as ConfigFlowHolder
import app.account2.LoginState
import app.config.dm.DiContainer
import app.customer.BffCustomerRepository
import app.logging.AppLogger
import app.logging.LogEntry
import app.launcher.AppLauncher
import de.dm.meindm.android.tracking.events.ErrorTrackingEvent
import de.dm.meindm.android.tracking.events.PageMetaInfoTrackingEvent
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

open class CustomerCardViewModel : FennetecViewModel() {

    internal val associatedAppsService by DiContainer.inject<AppLauncher>()
    internal val bffCustomerService by DiContainer.inject<BffCustomerRepository>()

    /**
     * Events here reach the screen through dismissEvents; NetworkStatusCollector emits true when
     * the network connection is lost.
     */
    val dismissState: ConfigFlowHolder<Boolean> = ConfigFlowHolder()

    val dismissEvents: SharedFlow<Boolean> = dismissState.flow.asSharedFlow()

    /**
     * Acts only if the POS token has expired: the stored QR code token is removed before the
     * callback runs, so the callback already sees it gone. If the token is still valid, nothing
     * happens.
     */
    fun runIfExpired(onQrCodeExpired: () -> Unit) {
        if (customerAccountService.isPosmidTokenExpired()) {
            customerAccountService.removeQrCodeToken()
            onQrCodeExpired()
        }
    }

    suspend fun observeResults() {
        // Every update result, including null, goes to UpdateResultCollector, which skips null and
        // rebuilds the screen state for the rest.
        bffCustomerService.states.collect(UpdateResultCollector(this))
    }

    suspend fun observeExpiry() {
        // Copies the repository's updating flag into the UI state, replacing only that field.
        bffCustomerService.isUpdatingFlow.collect { updating -> stateFlow.update { it.copy(updating = updating) } }
    }

    suspend fun observeState() {
        customerAccountService.fennetecStateFlow.collect(NetworkStatusCollector(this))
    }

    /**
     * Serves as the error dialog's retry action; it is launched in viewModelScope, so it keeps
     * running after the dialog closes.
     */
    internal fun triggerUpdateFromErrorDialog(): Job {
        return viewModelScope.launch { BffCustomerUpdateLambda(this@CustomerCardViewModel)() }
    }

    fun showError(error: BffCustomerErrorType) {
        // The error is tracked only if both code and message are non-blank. For example, code "E1"
        // with a blank message sends no tracking event, but the dialog below is still shown.
        error.errorCode.takeIf { it.isNotBlank() }?.let { errorCode ->
            error.errorMessage.takeIf { it.isNotBlank() }?.let { errorMessage ->
                appTracker.track(ErrorTrackingEvent(errorCode, errorMessage))
            }
        }
        // The dialog gets the error, a callback that clears it from the state, the retry function
        // and a handler that only logs the dismissal.
        stateFlow.update {
            it.copy(
                errorEventAlertMessage = ErrorEventAlertMessage(
                    error,
                    { stateFlow.update { state -> state.copy(errorEventAlertMessage = null) } },
                    ::triggerUpdateFromErrorDialog,
                    DialogDismissHandler()
                )
            )
        }
    }

    fun trackCustomerCardView() {
        // A blank PAYBACK binding is logged as "EMPTY". The switch counts as enabled when
        // rejectFennetec is false.
        AppLogger.info(
            TAG,
            "Showing Customer Card View",
            LogEntry.CustomerCardView(
                showGlueckskindIcon = stateFlow.value.showGlueckskindIcon,
                paybackAccountBinding = customerAccountService.getAccountValue(
                    "paybackAccountBinding",
                    ""
                ).ifBlank { "EMPTY" },
                paybackSwitchEnabled = !stateFlow.value.rejectFennetec,
            )
        )
    }

    /**
     * Starts observing the update's progress, results and errors (CustomerCodeLaunchBlock) in
     * [scope], the view model's own by default.
     */
    fun initialize(scope: CoroutineScope = viewModelScope) = CustomerCodeLaunchBlock(scope, this).invoke()

    /** Shows the stored customer and QR codes again whenever the login state changes. */
    suspend fun observeLogin() {
        // The emitted login state itself is unused; each emission only rebuilds the state from
        // stored data.
        customerAccountService.loginStateFlow.collect { CustomerCodeStateUpdater(this).update() }
    }

    /** The glueckskind icon follows the customer's glueckskind state. */
    suspend fun observeConsent() = PaybackToggleCollectLambda(this).invoke()

    /** Updates the customer from the backend (at most every 10 minutes). */
    fun loadCustomerCode(): Job = viewModelScope.launch { CustomerCodeFetchLambda(this@CustomerCardViewModel).invoke() }

    /** Shows the stored customer, QR codes and PAYBACK card at once; updates follow through [observeResults]. */
    suspend fun observeCustomerCode() {
        CustomerCodeStateUpdater(this).update()
        // Runs only after the stored codes have been applied to the state.
        refreshPaybackState()
    }

    fun onFragmentStart() = trackCustomerCodeBinding()

    /** Fetches the customer again, also within the 10 minutes. */
    fun refresh() {
        // forceUpdate true skips the 10-minute limit that loadCustomerCode respects.
        viewModelScope.launch { bffCustomerService.updateCustomerInBackground(forceUpdate = true) }
    }

    /** The paper receipt switch: [reject] true rejects the printed receipt. */
    fun onFennetecToggleChange(reject: Boolean): Job = viewModelScope.launch { FennetecToggleClickLambda(this@CustomerCardViewModel, reject).invoke() }

    /** Opens the PAYBACK app (its configured scheme) to pay with the customer's card. */
    fun openPaybackAppAndPay() {
        appTracker.track(UserActionTrackingEvent.PaybackPayButtonClicked)
        // With no PAYBACK endpoint or a blank scheme, no app opens, but the click has already been
        // tracked.
        val scheme = appConfigurationRepository.currentConfiguration.endpoints.payback?.appScheme
        if (!scheme.isNullOrBlank()) associatedAppsService.openUri(scheme, "pay", null, null)
    }

    fun trackPaybackPayButtonVisibility(visible: Boolean) {
        appTracker.track(if (visible) PageMetaInfoTrackingEvent.PaybackPayButtonVisible else PageMetaInfoTrackingEvent.PaybackPayButtonHidden)
    }

    companion object {
        /**
         * Shared as the log tag by DialogDismissHandler and UpdateResultCollector.
         */
        internal val TAG = CustomerCardViewModel::class.java.simpleName
    }
}
