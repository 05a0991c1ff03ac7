/*
 * Builds the tenant StateFlow from DataStore, started eagerly in ApplicationScope. It holds
 * "default" until the first stored value arrives.
 */
package app.tenant

import app.coroutines.ApplicationScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class TenantLoader(val owner: TenantStore) : () -> StateFlow<String?> {
    override fun invoke(): StateFlow<String?> {
        return TenantStore.TenantMappingFlow(owner.context.dataStore.data).stateIn(ApplicationScope, SharingStarted.Eagerly, "default")
    }
}
