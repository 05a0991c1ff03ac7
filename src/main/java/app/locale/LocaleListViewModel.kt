package app.locale

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.dm.DiProperty
import app.integration.EnvironmentKind
import app.tenant2.LanguageGermany
import app.tenant.LocaleLists
import app.tenant.TenantManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LocaleListViewModel : ViewModel() {

    val tenantRepository: TenantManager by DiProperty(TenantManager::class)

    var directTenantSwitch = false

    /**
     * Built on first access, which happens in the supportedLocales initialiser below.
     */
    private val localStateFlow: MutableStateFlow<SupportedLocalesViewModelState> by lazy {
        stateFlowFactoryOfEmptySupportedLocalesState()
    }

    val stateFlow: MutableStateFlow<SupportedLocalesViewModelState>
        get() {
            return localStateFlow
        }

    /**
     * Started eagerly so the selection result follows every state change from construction;
     * initialValue maps the current state the same way.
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

    fun switchTenant(tenant: String) {
        // Launched in viewModelScope, so this returns before setTenant has completed. Once the
        // tenant is stored, the list is finished and closes.
        viewModelScope.launch {
            tenantRepository.setTenant(tenant)
            stateFlow.update { it.copy(finished = true) }
        }
    }

    companion object {
        internal val TAG = LocaleListViewModel::class.java.simpleName
    }
}
