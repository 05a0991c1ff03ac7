package app.configuration

import androidx.datastore.preferences.core.MutablePreferences

/**
 * The local override of the Miraculix flag (read by AppConfigurationOverrideLocalDataSource.miraculixEnabledState):
 * the edit block MiraculixEnabledSetter stores it.
 */
suspend fun MutablePreferences.setEnableMiraculix(enabled: Boolean) = MiraculixEnabledSetter(enabled)(this)

fun AppConfigurationOverrideLocalDataSource.contextHolder() = applicationContext
