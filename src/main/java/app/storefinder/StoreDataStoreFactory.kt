/*
 * Supplies DataStore migrations: one SharedPreferences migration that copies only the
 * SELECTED_STORE_DATA_JSON entry from the file named persistentSharedPreferences into Preferences.
 */
package app.storefinder

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

class StoreDataStoreFactory : (Context) -> List<DataMigration<Preferences>> {
    override fun invoke(context: Context): List<DataMigration<Preferences>> = listOf(SharedPreferencesMigration(
        context, "persistentSharedPreferences", setOf("SELECTED_STORE_DATA_JSON")))
}
