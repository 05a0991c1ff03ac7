/*
 * Builds the migration list for the endpoint preferences store as a function of Context, so
 * whoever creates the store can call it with its own context. Its single
 * SharedPreferencesMigration copies only the token and logout endpoint keys, selected by name.
 */
package app.auth

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

class EndpointPreferencesProvider : (Context) -> List<DataMigration<Preferences>>
{
    // Moves the endpoint keys out of the app's default shared preferences.
    override operator fun invoke(context: Context): List<DataMigration<Preferences>>
    {
        return listOf(
            SharedPreferencesMigration(
                context,
                context.packageName + "_preferences",
                setOf(
                    AuthEndpointsLocalDataSource.logoutEndpointKey.name,
                    AuthEndpointsLocalDataSource.tokenEndpointKey.name))
        )
    }
}
