/*
 * Gives lazy access to the persisted tenant as a StateFlow and writes changes through DataStore.
 * Written values reach the flow when DataStore emits again.
 */
package app.tenant

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.integration.EnvironmentKind
import app.logging.AppLogger
import kotlinx.coroutines.flow.StateFlow

/**
 * Manages loading/saving user's current tenant setting via Preferences DataStore.
 */
class TenantManager(
    applicationContext: Context,
    val environment: EnvironmentKind,
) {
    val store = lazy {
        TenantStore(applicationContext)
    }

    private val tenantFlowLazy = lazy { store.value.tenantLazy.value }

    /** The stored tenant, as it changes. */
    @get:JvmName("tenantFlow")
    val tenantFlow: StateFlow<String?>
        get() = getTenantFlow()

    fun getTenantCode(): String {
        // For example, tenant "700" selects the Italy configuration, and its country is
        // lowercased.
        return configFor(getTenantOrDefault()).country.lowercase()
    }

    fun getTenantOrDefault(): String {
        // The value is null once DataStore has been read but no tenant key is stored, and that
        // case maps to "default".
        return store.value.tenantLazy.value.value ?: "default"
    }

    fun getTenantFlow(): StateFlow<String?> {
        return tenantFlowLazy.value as StateFlow<String?>
    }

    suspend fun setTenant(tenant: String) {
        AppLogger.info(tag = "i", message = "Changed tenant to $tenant.")
        store.value.context.dataStore.edit(SaveTenantAction(tenant))
    }
}
