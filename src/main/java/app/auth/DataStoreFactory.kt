/*
 * Keeps the sign-in endpoints in one preferences store named "auth_endpoints", and create gives
 * callers that store without exposing the private delegate.
 */
package app.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate is top-level, so this process has one store for this name.
 * EndpointPreferencesProvider supplies its migrations.
 */
private val Context.authEndpointsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "auth_endpoints",
    produceMigrations = EndpointPreferencesProvider(),
)

/** The sign-in server's endpoints of this login, kept across starts. */
object DataStoreFactory {
    fun create(context: Context): DataStore<Preferences> = context.authEndpointsDataStore
}
