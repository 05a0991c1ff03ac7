/*
 * Stores the debug-setting flag by editing the data store reached through the view model's local
 * data source context.
 */
package app.debugsettings

import androidx.datastore.preferences.core.edit
import devsettings.dataStore
import devsettings.setDebugSetting

class SaveDebugSettingsEnabledAction(private val viewModel: DebugSettingsViewModel, private val enabled: Boolean) {
    suspend operator fun invoke() {
        val config = viewModel.debugSettingsLocalDataSource
        config.context.dataStore.edit {
            it.setDebugSetting(enabled)
        }
    }
}
