package app.tenant

import app.coroutines.ApplicationScope
import com.horcrux.svg.i0_2
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

/**
 * Used as the initializer of TenantStore.tenantLazy.
 */
class TenantLoader(val owner: TenantStore) : () -> StateFlow<String?> {
    override fun invoke(): StateFlow<String?> {
        // Built only once per TenantStore, because this loader is handed to lazy.
        return i0_2.i(TenantStore.TenantMappingFlow(owner.context.dataStore.data), ApplicationScope, SharingStarted.Eagerly, "default")
    }
}
