/*
 * Stores the Miraculix override flag in the settings data store, which is reached through the
 * override data source's context holder. The edit suspends until the value is written.
 */
package app.debugsettings

import androidx.datastore.preferences.core.edit
import app.configuration.contextHolder
import app.configuration.settingsDataStore
import app.configuration.setEnableMiraculix

class UpdateOverrideEnabledAction(private val viewModel: DebugSettingsViewModel, private val enabled: Boolean) {
    suspend operator fun invoke() {
        val appConfigDataStore = viewModel.appConfigurationOverrideLocalDataSource.contextHolder().context.settingsDataStore
        appConfigDataStore.edit {
            it.setEnableMiraculix(enabled)
        }
    }
}
