/*
 * Sets MIRACULIX_ENABLED_KEY to the given flag when applied as an edit block to
 * MutablePreferences.
 */
package app.configuration

import androidx.datastore.preferences.core.MutablePreferences

internal class MiraculixEnabledSetter(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(settings: MutablePreferences) {
        settings[AppConfigurationOverrideLocalDataSource.MIRACULIX_ENABLED_KEY] = enabled
    }
}
