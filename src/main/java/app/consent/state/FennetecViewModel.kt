/*
 * Holds the customer code screen state in a MutableStateFlow of CustomerCodeViewModelState and
 * exposes it as a StateFlow of QrCodeState. FennetecStateFlow converts each state with toUiState.
 * Services come from DiProperty delegates. The package's lambda classes change state through the
 * internal stateFlow and services, while refreshPaybackState copies payback data into the same
 * flow. Every change therefore reaches uiState, which is shared eagerly in viewModelScope and
 * starts from the converted initial value.
 */
package app.consent.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account2.AccountRepository
import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.R
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.PageMetaInfoTrackingEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

open class FennetecViewModel : ViewModel() {
    //di
    internal val appTracker: AppTracker by DiProperty(AppTracker::class)
    /**
     * The account repository supplies the customer id, the stored fennetec value, the glueckskind
     * flow and the payback EAN. It also stores toggle changes.
     */
    internal val customerAccountService: AccountRepository by DiProperty(AccountRepository::class)
    internal val appConfigurationRepository: AppConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    // state
    internal val stateFlow: MutableStateFlow<CustomerCodeViewModelState> by lazy {
        // The uiState initializer reads stateFlow during construction, so this lazy block runs
        // when the view model is created. Both fennetec flags start true only when the stored
        // "FENNETEC_STATE_BFF" value is exactly "REJECT"; a missing value falls back to "" and
        // gives false.
        MutableStateFlow(
            CustomerCodeViewModelState(
                customerId = customerAccountService.customerId,
                showGlueckskindIcon = false,
                showPaybackIcon = false,
                detailText = R.string.ac_customer_wallet_payback_id_unavailable,
                paybackCardEan = "",
                screenSupportsPaybackPay = true,
                paybackIdContentDescription = "",
                rejectFennetec = customerAccountService.getAccountValue("FENNETEC_STATE_BFF", "") == "REJECT",
                showToggle = customerAccountService.getAccountValue("FENNETEC_STATE_BFF", "") == "REJECT"
            )
        )
    }

    /**
     *  Expose screen UI state outside the ViewModel.
     */
    val uiState: StateFlow<QrCodeState> =
        FennetecStateFlow(stateFlow)
            .stateIn(
                scope = viewModelScope, SharingStarted.Eagerly, stateFlow.value.toUiState
            )

    /**
     * Tracking for customer code binding for meindm, glueckskind, payback
     *
     */
    fun trackCustomerCodeBinding() {
        val separator = ","
        // Builds a comma-joined list that always starts with "meindm", e.g. glueckskind "YES" plus
        // a non-blank EAN gives "meindm,glueckskind,payback", and neither gives "meindm".
        val stringBuilder = StringBuilder("meindm")

        if (customerAccountService.glueckskindStateFlow.value == "YES") {
            stringBuilder.append(separator).append("glueckskind")
        }

        if (customerAccountService.paybackCardEan.isNotBlank()) {
            stringBuilder.append(separator).append("payback")
        }
        appTracker.track(PageMetaInfoTrackingEvent.CustomerCodeBinding(stringBuilder.toString()))
    }



    /**
     * Refresh payback state
     *
     */
    fun refreshPaybackState() {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            val cardEan = customerAccountService.paybackCardEan
            val hasActivePayback = cardEan.isNotBlank()
            val paybackString = getPaybackDescriptionContent(customerAccountService.paybackCardEan)
            // Only the payback fields change; the fennetec and glueckskind fields carry over
            // through copy.
            stateFlow.update { state ->
                state.copy(
                    detailText = if (hasActivePayback) R.string.ac_customer_wallet_payback_id else R.string.ac_customer_wallet_payback_id_unavailable,
                    paybackCardEan = cardEan,
                    showPaybackIcon = hasActivePayback,
                    paybackIdContentDescription = paybackString
                )
            }

        }
    }

    /**
     * A hand-written map over stateFlow: collecting it collects the source and forwards each
     * state's toUiState. Because a StateFlow never completes, collection runs until it is
     * cancelled.
     */
    internal class FennetecStateFlow(private val stateFlow: StateFlow<CustomerCodeViewModelState>) : Flow<QrCodeState> {
        override suspend fun collect(collector: FlowCollector<QrCodeState>) {
            stateFlow.collect(FennetecStateCollector(collector))
        }

        /**
         * Adapts the downstream collector so each CustomerCodeViewModelState is converted before
         * it is emitted.
         */
        class FennetecStateCollector(private val collector: FlowCollector<QrCodeState>) : FlowCollector<CustomerCodeViewModelState> {
            override suspend fun emit(value: CustomerCodeViewModelState) {
                collector.emit(value.toUiState)
            }
        }
    }

    companion object {
        /**
         * Used as the log tag by FennetecToggleClickLambda.
         */
        internal val TAG: String = FennetecViewModel::class.java.simpleName
    }
}
