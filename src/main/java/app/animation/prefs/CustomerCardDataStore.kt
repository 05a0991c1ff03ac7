package app.animation.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The customer card's preferences (the card animation flag), moved over from the old shared preferences. */
val Context.customerCardDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "CUSTOMER_CARD_PREFERENCES",
    produceMigrations = PreferenceStoreFactory(),
)
