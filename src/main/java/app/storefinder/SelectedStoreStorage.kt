/*
 * Exposes the persisted selected-store JSON as a Flow read from the store finder DataStore under
 * one string key, which the companion object shares with the code that writes it.
 */
package app.storefinder

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SelectedStoreStorage(applicationContext: Context) {
    val context: Context = applicationContext

    /** The selected store information as a JSON string or null. */
    val selectedStoreDataJson: Flow<String?> by lazy {
        // Emits null whenever the key is absent from the stored preferences.
        context.storeFinderDataStore.data.map { preferences -> preferences[storeDataKey] }
    }

    companion object {
        val storeDataKey = stringPreferencesKey("SELECTED_STORE_DATA_JSON")
    }
}
