/*
 * Owns the locale list's state in a MutableStateFlow and publishes it as UiState through
 * supportedLocales. The starting state takes the stored tenant, or the German tenant when the
 * stored value is "default", plus a locale list chosen by environment. switchTenantAfterLogout
 * logs the account out first. On success it refreshes consent, clears store data, stores the
 * tenant and marks the state finished; a failed logout only records an error event.
 */
package app.locale

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account2.AccountRepository
import app.config.dm.DiProperty
import errors.ErrorType
import app.integration.EnvironmentKind
import app.logging.AppLogger
import app.logging.LogEntry
import app.network2.NetworkConnectionService
import app.tenant2.LanguageGermany
import consent4.ConsentManager
import app.tenant.LocaleLists
import app.tenant.TenantManager
import app.storefinder.StoreFinderRepository
import de.dm.meindm.android.tracking.AppTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LocaleListViewModel : ViewModel() {

    /**
     * Dependencies come from DiProperty delegates; tenantRepository is public since
     * LocaleSelectedFunctionReference reads it to compare tenants.
     */
    private val customerAccountService: AccountRepository by DiProperty(AccountRepository::class)
    private val networkConnectionChecker: NetworkConnectionService by DiProperty(NetworkConnectionService::class)
    private val appTracker: AppTracker by DiProperty(AppTracker::class)
    val tenantRepository: TenantManager by DiProperty(TenantManager::class)
    private val storeFinderRepository: StoreFinderRepository by DiProperty(StoreFinderRepository::class)
    private val consentAppService: ConsentManager by DiProperty(ConsentManager::class)

    /**
     * When true, choosing another tenant calls switchTenant at once instead of storing the choice
     * in newLocale.
     */
    var directTenantSwitch = false

    /**
     * The supportedLocales initializer reads stateFlow, so this lazy state is in fact built during
     * construction, after the DiProperty fields above.
     */
    private val localStateFlow: MutableStateFlow<SupportedLocalesViewModelState> by lazy {
        stateFlowFactoryOfEmptySupportedLocalesState()
    }

    val stateFlow: MutableStateFlow<SupportedLocalesViewModelState>
        get() {
            return localStateFlow
        }

    /**
     * Shared eagerly in viewModelScope, so mapping runs from construction even with no collector,
     * and the initial value is computed at once from the starting state.
     */
    val supportedLocales = LocaleStateFlow(
        stateFlow,
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = stateFlow.value.toSelectionResult(),
    )

    private fun stateFlowFactoryOfEmptySupportedLocalesState(): MutableStateFlow<SupportedLocalesViewModelState> =
        MutableStateFlow(
            SupportedLocalesViewModelState(
                tenant = if (tenantRepository.getTenantOrDefault() == "default")
                    LanguageGermany.INSTANCE.tenant
                else
                    tenantRepository.getTenantOrDefault(),
                supportedLocalesList = when (tenantRepository.environment) {
                    // Only non-production builds offer alternateLocales; production gets
                    // defaultLocales.
                    EnvironmentKind.NONPROD -> LocaleLists.alternateLocales
                    else -> LocaleLists.defaultLocales
                },
                newLocale = null,
                errorEvent = null,
                logoutRunning = false,
                finished = false,
            )
        )

    suspend fun switchTenantAfterLogout(tenantId: String) {

        // logoutRunning is true only while logout() suspends. It is cleared before the result is
        // checked, so both outcomes end with it false.
        stateFlow.update { it.copy(logoutRunning = true) }
        AppLogger.logError(tag = TAG, message = "Logout", logEventCategory = LogEntry.LogEventCategory(logEventType = LogEntry.LogEventType.TENANT_CHANGE))
        val isRemoved = customerAccountService.logout()

        stateFlow.update { it.copy(logoutRunning = false) }

        // On failure, tenant and finished are left as they were, so toSelectionResult still yields
        // the list, now carrying the error.
        if (!isRemoved) {
            stateFlow.update { it.copy(errorEvent = ErrorType.LOGOUT_ERROR) }
        } else {
            logout()
            switchTenant(tenantId)
        }
    }

    private suspend fun logout() {
        with(consentAppService) {
           refreshState()
        }
        storeFinderRepository.clearStoreData()
    }

    fun switchTenant(tenant: String) {
        // Launched in viewModelScope, so this returns before setTenant has completed. Once the
        // tenant is stored, the list is finished and closes.
        viewModelScope.launch {
            tenantRepository.setTenant(tenant)
            // With finished set, toSelectionResult returns UiState.Finished, which
            // supportedLocales then emits.
            stateFlow.update { it.copy(finished = true) }
        }
    }

    companion object {
        internal val TAG = LocaleListViewModel::class.java.simpleName
    }
}
