package app.configuration

import androidx.datastore.preferences.core.MutablePreferences

/** The local override of the Miraculix flag (read by AppConfigurationOverrideLocalDataSource.miraculixEnabledState). */
fun MutablePreferences.setEnableMiraculix(enabled: Boolean) {
    this[AppConfigurationOverrideLocalDataSource.MIRACULIX_ENABLED_KEY] = enabled
}

fun AppConfigurationOverrideLocalDataSource.contextHolder() = applicationContext
