/*
 * Supplies the DataStore migration that copies the PREF_TENANT entry from the old
 * SharedPreferences file into the preferences store.
 */
package app.tenant

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

class TenantMigrations : (Context) -> List<DataMigration<Preferences>> {
    override fun invoke(context: Context): List<DataMigration<Preferences>> {
        return listOf(SharedPreferencesMigration(context, "persistentSharedPreferences", setOf("PREF_TENANT")))
    }
}
