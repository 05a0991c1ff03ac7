/*
 * Writes the given tenant string under the shared tenant key when DataStore applies an edit.
 */
package app.tenant

import androidx.datastore.preferences.core.MutablePreferences

class SaveTenantAction(val tenant: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[TenantStore.tenantKey] = tenant
    }
}
