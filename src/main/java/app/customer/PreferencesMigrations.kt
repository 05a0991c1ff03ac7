/*
 * Gives the posmid DataStore one migration, which copies only the PREF_POSMID_UUID key from the
 * persistentSharedPreferences file into the new store.
 */
package app.customer

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

class PreferencesMigrations : (Context) -> List<DataMigration<Preferences>> {
    override fun invoke(context: Context): List<DataMigration<Preferences>> {
        return listOf(SharedPreferencesMigration(
            context = context,
            sharedPreferencesName = "persistentSharedPreferences",
            keysToMigrate = setOf("PREF_POSMID_UUID")))
    }
}
