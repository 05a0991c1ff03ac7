/*
 * Stores one debug switch in a Preferences DataStore named "debug_settings". setDebugSetting
 * writes the boolean inside an edit block, and DebugSettingsLocalDataSource reads it back as a
 * Flow through the application context it gets from DI.
 */
package devsettings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so that one DataStore instance per process backs the file, because
 * preferencesDataStore does not allow several active instances for the same name.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "debug_settings")

private val DEBUG_SETTING_KEY = booleanPreferencesKey("DEBUG_SETTING_TRIGGER_CRASH")

fun MutablePreferences.setDebugSetting(enabled: Boolean) {
    this[DEBUG_SETTING_KEY] = enabled
}

/** The debug settings' stored switch (the crash trigger); false until it was set. */
class DebugSettingsLocalDataSource {
    private val applicationContext by DiProperty(ApplicationContextProvider::class)

    val context: Context get() = applicationContext.context

    val flow: Flow<Boolean> get() = context.dataStore.data.map { it[DEBUG_SETTING_KEY] ?: false }
}
