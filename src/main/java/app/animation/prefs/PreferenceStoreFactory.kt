/*
 * Builds the migration list for the card's preferences store. The list holds a single
 * SharedPreferencesMigration that copies values out of the "persistentSharedPreferences" file.
 */
package app.animation.prefs

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

class PreferenceStoreFactory() : Function1<Context, List<DataMigration<Preferences>>> {
    override fun invoke(context: Context): List<DataMigration<Preferences>> {
        return listOf(
            SharedPreferencesMigration(
                context,
                "persistentSharedPreferences",
                setOf<String>(CustomerCardAnimationStore.shouldAnimateKey.name)
            )
        )
    }
}
