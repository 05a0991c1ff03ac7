/*
 * Mirrors the account repository's login state, customer id, display name, payback account id and
 * Glueckskind role, plus the tenant id, into local fields, and notifies registered listeners when
 * any of them changes. The fields are seeded from the repositories at construction. Three
 * coroutines in ApplicationScope then re-read all six values whenever the account events flow, the
 * login state flow or the tenant flow emits. saveState writes the current snapshot into a Bundle
 * under keys named after the fields.
 */
package account

import android.os.Bundle
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiContainer.inject
import app.coroutines.ApplicationScope
import app.events3.CallbackDispatcher
import app.logging.AppLogger
import app.tenant.TenantManager
import kotlinx.coroutines.launch

/**
 * This class is used to trace changes in account authentication and coordinate
 * all components that need these state information.
 */
internal class AccountViewModel : CallbackDispatcher() {

    private val customerAccountService by inject<AccountRepository>()
    private val tenantRepository by inject<TenantManager>()

    /**
     * These seeded values are the baseline for refreshState, so a value that is unchanged since
     * construction does not trigger a notification.
     */
    private var isLoggedIn: Boolean = customerAccountService.loginState == LoginState.LOGGED_IN
    private var customerId: String? = customerAccountService.customerId
    private var customerName: String? = customerAccountService.getAccountValue("customerDisplayName", "")
    private var tenantId: String? = tenantRepository.getTenantOrDefault()

    private var paybackAccountId: String? = customerAccountService.getAccountValue("paybackAccountId", "")

    private var hasGlueckskind: Boolean = customerAccountService.hasGluecksKindRole()

    /**
     * paybackAccountId is written only when it is non-empty, so in that case the key is left out
     * of the Bundle.
     */
    override fun saveState(props: Bundle) {
        props.putBoolean("isLoggedIn", isLoggedIn)
        props.putString("customerId", customerId)
        props.putString("tenantId", tenantId)
        props.putString("customerName", customerName)
        if (paybackAccountId!!.isNotEmpty()) {
            props.putString("paybackAccountId", paybackAccountId)
        }

        props.putBoolean("hasGlueckskind", hasGlueckskind)
    }

    /**
     * The emitted values are ignored. Any emission from any of the three flows causes a full
     * re-read through refreshState.
     */
    init {
        ApplicationScope.launch {
            customerAccountService.accountEventsFlow.collect {
                refreshState()
            }
        }
        ApplicationScope.launch {
            customerAccountService.loginStateFlow.collect {
                refreshState()
            }
        }

        ApplicationScope.launch {
            tenantRepository.getTenantFlow().collect {
                refreshState()
            }
        }
    }

    /**
     * Compares each fresh read with its cached field and overwrites the field when they differ.
     * notifyListeners runs at most once per pass. For example, a login that changes both
     * isLoggedIn and customerId sets bChanged twice but notifies only once. Strings are compared
     * by content, so an identical id that arrives again causes no notification.
     */
    private fun refreshState() {
        AppLogger.logDebug(TAG, "refresh scratch values")
        var bChanged = false
        // check for changed state
        val bIsLoggedInValue = customerAccountService.loginState == LoginState.LOGGED_IN
        if (isLoggedIn != bIsLoggedInValue) {
            isLoggedIn = bIsLoggedInValue
            bChanged = true
        }
        val customerIdValue = customerAccountService.customerId
        if (customerId != customerIdValue) {
            bChanged = true
            customerId = customerIdValue
        }
        val customerNameValue = customerAccountService.getAccountValue("customerDisplayName", "")
        if (customerName != customerNameValue) {
            bChanged = true
            customerName = customerNameValue
        }
        val tenantIdValue = tenantRepository.getTenantOrDefault()
        if (tenantId != tenantIdValue) {
            bChanged = true
            tenantId = tenantIdValue
        }
        // payback account id
        val paybackAccountIdValue = customerAccountService.getAccountValue("paybackAccountId", "")
        if (paybackAccountId != paybackAccountIdValue) {
            bChanged = true
            paybackAccountId = paybackAccountIdValue
        }

        val hasGlueckskindValue = customerAccountService.hasGluecksKindRole()
        if (hasGlueckskind != hasGlueckskindValue) {
            bChanged = true
            hasGlueckskind = hasGlueckskindValue
        }

        if (bChanged) {
            // notify listener delegate
            notifyListeners()
        }
    }

    companion object {
        private val TAG = AccountViewModel::class.java.simpleName
    }
}
