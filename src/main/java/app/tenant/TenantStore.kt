/*
 * Holds the application context, the tenant preference key and a lazily created tenant StateFlow.
 * TenantMappingFlow wraps the downstream collector so that each Preferences snapshot is turned
 * into the tenant string.
 */
package app.tenant

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TenantStore(applicationContext: Context) {
    companion object {
        val tenantKey = stringPreferencesKey(name = "PREF_TENANT")
    }

    val context = applicationContext
    val tenantLazy = lazy(TenantLoader(this))

    class TenantMappingFlow(private val source: Flow<Preferences>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            source.collect(TenantFlowCollector(collector))
        }

        private class TenantFlowCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Emits null when the snapshot has no tenant key.
                collector.emit(value[tenantKey])
            }
        }
    }
}
