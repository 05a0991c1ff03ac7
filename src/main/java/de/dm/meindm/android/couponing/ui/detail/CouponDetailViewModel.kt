/*
 * Holds the coupon detail screen's state and the actions that change it. A private
 * MutableStateFlow of CouponDetailState is mapped to CouponDetailUiState through stateFlow, which
 * the UI collects. startActivation sets the loading flags and then stores the activation result
 * from the coupon service. Dialog and error actions only flip flags in the same state through
 * update. Each change goes through state.update, so the UI always sees the whole latest
 * CouponDetailState.
 */
package de.dm.meindm.android.couponing.ui.detail

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.configuration.AppConfigurationRepository
import app.logging.AppLogger
import app.logging.LogEntry
import app.network2.NetworkConnectionService
import coupondetail.ActivationStatus
import coupondetail.CouponDetailState
import coupondetail.CouponDetailUiState
import coupons.CouponService
import coupons.OpenPaybackPostRedemptionUrlInBrowserUseCase
import de.dm.meindm.android.tracking.AppTracker
import dialog.ErrorDialogState
import app.account2.AccountRepository
import events.CouponActivationDialogEvent
import app.config.dm.DiContainer as InjectionHolder
import intentutils.IntentUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CouponDetailViewModel : ViewModel() {

    companion object {
        private const val TAG = "CouponDetailViewModel"

        @JvmStatic
        fun logCouponNotFound(couponId: String?, reason: String) {
            if (couponId != null) {
                AppLogger.logError(TAG, "Coupon for deeplink can not be found", null, LogEntry.CouponNotFound(couponId, reason))
            } else {
                AppLogger.logError(TAG, "Coupon can not be found", null, LogEntry.CouponNotFound("null", reason))
            }
        }
    }

    private val appConfigurationRepository: AppConfigurationRepository by InjectionHolder.inject()
    private val appTracker: AppTracker by InjectionHolder.inject()
    private val couponsRepository: CouponService by InjectionHolder.inject()
    private val couponsService: CouponService by InjectionHolder.inject()
    /**
     * Public so the fragment can read the login state when it resets the screen in onStop.
     */
    val customerAccountService: AccountRepository by InjectionHolder.inject()
    private val intentUtils: IntentUtils by InjectionHolder.inject()
    private val networkConnectionService: NetworkConnectionService by InjectionHolder.inject()
    private val openPaybackPostRedemptionUrlInBrowserUseCase: OpenPaybackPostRedemptionUrlInBrowserUseCase by InjectionHolder.inject()
    var isScreenVisible = false
    val state by lazy {
        MutableStateFlow(
            CouponDetailState(),
        )
    }
    /**
     * SharingStarted.Eagerly starts mapping at once in viewModelScope, so stateFlow follows state
     * even before the UI collects. The initial value comes from the state at construction time.
     */
    val stateFlow: StateFlow<CouponDetailUiState> =
        state.map { it.toUiState() }.stateIn(viewModelScope, SharingStarted.Eagerly, state.value.toUiState())

    /**
     * Read from the current configuration on each access, and null when no payback endpoint is
     * configured.
     */
    val paybackUrl: String?
        get() = appConfigurationRepository.currentConfiguration.endpoints.payback?.default

    @Keep
    internal fun dismissCouponActivationError() = state.update {
        it.copy(
            activationStatus = it.activationStatus?.copy(isErrorShown = false),
            errorDialog = ErrorDialogState.Hidden,
        )
    }

    fun startActivation(
        couponId: String?,
        externalCouponId: String?,
        isDeeplink: Boolean,
    ) {
        viewModelScope.launch {
            couponsRepository.updateCoupons(false)
        }
        viewModelScope.launch {
            networkConnectionService.awaitConnection()
        }
        // True only when both ids are null or empty. For example, couponId "" with
        // externalCouponId null gives true, but couponId "" with externalCouponId "x" gives false.
        val hasNoCouponId = couponId.isNullOrEmpty() && externalCouponId.isNullOrEmpty()
        state.update {
            it.copy(
                hasNoCouponId = hasNoCouponId,
                isLoading = true,
                isDeeplink = isDeeplink,
            )
        }
        viewModelScope.launch {
            val errorCode = couponsService.activateCoupon(couponId, externalCouponId)
            // The outcome ends the loading state; a refusal shows its error dialog.
            state.update {
                it.copy(
                    activationStatus = ActivationStatus(errorCode, isErrorShown = errorCode != null),
                    errorDialog = errorCode?.let { code -> ErrorDialogState.Shown(code) } ?: ErrorDialogState.Hidden,
                )
            }
        }
    }

    /**
     * Opens the PAYBACK URL from the app configuration.
     */
    fun openPaybackUrl(context: Context) {
        appTracker.track(CouponActivationDialogEvent("ok"))
        state.update {
            // The flag is cleared before the URL opens, so the dialog is already marked hidden
            // when the user returns.
            it.copy(showActivationError = false)
        }
        intentUtils.openUrl(context, paybackUrl)
    }

    /**
     * What to do when the user cancels.
     */
    fun cancel() {
        // Records the cancel choice with the same event type as openPaybackUrl, which uses "ok".
        appTracker.track(CouponActivationDialogEvent("cancel"))
        state.update {
            it.copy(showActivationError = false)
        }
    }

    fun showActivationError() {
        state.update {
            it.copy(showActivationError = true)
        }
    }
}
