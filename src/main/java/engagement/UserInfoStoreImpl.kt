/*
 * Backs the engagement library's UserInfoStore with string entries in the
 * CUSTOMER_ENGAGEMENT_PREFERENCES DataStore, reached through the application Context from
 * DiContainer. Each call wraps the raw name with stringPreferencesKey, so a value is found again
 * only under the same name.
 */
package engagement

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import android.content.Context
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiContainer
import de.dm.om.omcustomerengagement.UserInfoStore
import kotlinx.coroutines.flow.first

/** The engagement preferences store (the one EngagementDataStoreHolder.java describes). */
private val Context.dataStore by preferencesDataStore("CUSTOMER_ENGAGEMENT_PREFERENCES")

class UserInfoStoreImpl : UserInfoStore {
    
    private val applicationContext by DiContainer.inject<ApplicationContextProvider>()
    
    override suspend fun saveValue(key: String, value: String) {
        val preferencesKey = stringPreferencesKey(key)
        // edit suspends until the change is written, and saving to an existing key overwrites its
        // value.
        applicationContext.context.dataStore.edit { preferences -> preferences[preferencesKey] = value }
    }

    // Returns null when the key was never saved or has been deleted.
    override suspend fun getValue(key: String): String? {
        val preferencesKey = stringPreferencesKey(key)
        val value = readValue(preferencesKey)
        return value
    }

    // Removing a key that is not stored leaves the preferences unchanged.
    override suspend fun deleteValue(key: String) {
        val preferencesKey = stringPreferencesKey(key)
        applicationContext.context.dataStore.edit { preferences ->
            preferences.remove(preferencesKey)
        }
    }

    private suspend fun readValue(key: Preferences.Key<String>): String? {
        // first() reads a single snapshot and does not keep observing later changes.
        val preferences = applicationContext.context.dataStore.data.first()
        return preferences[key]
    }

    companion object
}
