/*
 * Keeps string key/value pairs in a Preferences DataStore file named react_native_storage, reached
 * through the injected application context. Writes and removals go through edit, which applies its
 * change atomically, and reads take the first snapshot of the data flow.
 */
package preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import kotlinx.coroutines.flow.first

/**
 * Declared at top level so the delegate yields one DataStore per process for this file, because
 * DataStore refuses two active instances on the same file.
 */
private val Context.reactNativeDataStore: DataStore<Preferences> by preferencesDataStore(name = "react_native_storage")

/** The string values React Native's Storage module keeps on disk, by key (a Preferences DataStore). */
class ReactNativeLocalDataSource {
    private val applicationContext by DiProperty.property<ApplicationContextProvider>()
    private val dataStore: DataStore<Preferences> get() = applicationContext.context.reactNativeDataStore

    suspend fun writeValue(key: String, value: String) {
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    // Null when the key was never written or has been removed.
    suspend fun readValue(key: String): String? = dataStore.data.first()[stringPreferencesKey(key)]

    suspend fun removeKey(key: String) {
        dataStore.edit { it.remove(stringPreferencesKey(key)) }
    }
}
