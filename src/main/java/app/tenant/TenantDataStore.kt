package app.tenant

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The chosen tenant; TenantMigrations brings it over from the older shared preferences. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "tenant", produceMigrations = TenantMigrations())
