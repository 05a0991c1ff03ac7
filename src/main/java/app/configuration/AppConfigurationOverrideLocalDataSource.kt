/*
 * Exposes overrides kept in the app's Preferences DataStore as StateFlows and writes the tenant
 * code. Each StateFlow collects eagerly in ApplicationScope from construction, so it shows its
 * initial value until the store has been read, and null once a read finds the key absent.
 * setTenantCode emits on tenantCodeChannel first and then stores the code under CURRENT_THEME_KEY,
 * the key that themeState reads.
 */
package app.configuration

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.coroutines.ApplicationScope
import app.core.EventChannel
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AppConfigurationOverrideLocalDataSource() {

    internal val applicationContext by DiProperty.property<ApplicationContextProvider>()

    /**
     * The getter resolves the context on each access, and the StateFlow initializers below use it
     * during construction, so ApplicationContextProvider must already be resolvable when this
     * object is created.
     */
    private val dataStore: DataStore<Preferences>
        get() {
            return applicationContext.context.settingsDataStore
        }

    val showEbonToggleState: StateFlow<Boolean?> = dataStore.data.map { it[SHOW_EBON_TOGGLE_KEY] }.stateIn(scope = ApplicationScope.scope, started = SharingStarted.Eagerly, initialValue = false)

    val miraculixEnabledState: StateFlow<Boolean?> = dataStore.data.map { it[MIRACULIX_ENABLED_KEY] }.stateIn(scope = ApplicationScope.scope, started = SharingStarted.Eagerly, initialValue = false)

    val tenantCodeChannel = EventChannel<String>()

    val themeState: StateFlow<String?> = dataStore.data.map { it[CURRENT_THEME_KEY] }.stateIn(scope = ApplicationScope.scope, started = SharingStarted.Eagerly, initialValue = "classic")

    /**
     * Collectors of tenantCodeChannel get the code before it is written, so themeState may still
     * hold the old value when they react.
     */
    suspend fun setTenantCode(tenantCode: String) {
        tenantCodeChannel.emit(tenantCode)
        dataStore.edit { settings ->
            settings[CURRENT_THEME_KEY] = tenantCode
        }
    }

    /**
     * These key names are the stored names, so renaming one leaves values saved under the old name
     * unread.
     */
    internal companion object {
        val SHOW_EBON_TOGGLE_KEY = booleanPreferencesKey("FUGL_SHOW_EBON_TOGGLE_HR")
        val MIRACULIX_ENABLED_KEY = booleanPreferencesKey("MIRACULIX_ENABLED")
        val CURRENT_THEME_KEY = stringPreferencesKey("CURRENT_THEME")
    }
}
