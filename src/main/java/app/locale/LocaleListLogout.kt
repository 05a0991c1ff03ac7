package app.locale

import app.config.dm.DiProperty
import app.error.ErrorType
import app.logging.AppLogger
import app.logging.LogEntry
import consent4.ConsentManager
import de.dm.meindm.android.welmeto.CustomerAccountService
import app.storefinder.StoreFinderRepository
import kotlinx.coroutines.flow.update

/**
 * The tenant switch of a logged-in user (the list's confirm dialog): log out, clear the consent
 * state and the chosen store, then switch. Moved out of LocaleListViewModel unchanged; it stays out
 * of the build while the account, consent and store-finder services are not in it.
 */
class LocaleListLogout(private val viewModel: LocaleListViewModel) {

    private val customerAccountService: CustomerAccountService by DiProperty(CustomerAccountService::class)
    private val storeFinderRepository: StoreFinderRepository by DiProperty(StoreFinderRepository::class)
    private val consentAppService: ConsentManager by DiProperty(ConsentManager::class)

    suspend fun switchTenantAfterLogout(tenantId: String) {
        val stateFlow = viewModel.stateFlow
        stateFlow.update { it.copy(logoutRunning = true) }
        AppLogger.logError(tag = LocaleListViewModel.TAG, message = "Logout", logEventCategory = LogEntry.LogEventCategory(logEventType = LogEntry.LogEventType.TENANT_CHANGE))
        val isRemoved = customerAccountService.logout()

        // Reset whether logout returned true or false, so a failed logout does not leave the
        // running flag set.
        stateFlow.update { it.copy(logoutRunning = false) }

        // A failed logout keeps the current tenant and raises LOGOUT_ERROR; consent state and
        // store data are cleared only after a successful logout.
        if (!isRemoved) {
            stateFlow.update { it.copy(errorEvent = ErrorType.LOGOUT_ERROR) }
        } else {
            logout()
            viewModel.switchTenant(tenantId)
        }
    }

    private suspend fun logout() {
        with(consentAppService) {
           refreshState()
        }
        storeFinderRepository.clearStoreData()
    }
}
