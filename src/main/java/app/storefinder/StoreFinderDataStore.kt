package app.storefinder

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The store finder's preferences (the selected store), with the old shared preferences migrated in. */
val Context.storeFinderDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "STOREFINDER_PREFERENCES",
    produceMigrations = StoreDataStoreFactory(),
)
