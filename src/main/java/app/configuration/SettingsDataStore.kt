package app.configuration

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The local overrides of the app configuration (theme, feature toggles). */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
