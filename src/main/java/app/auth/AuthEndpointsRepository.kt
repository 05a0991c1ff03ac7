/*
 * Validates the token and logout endpoints and saves them into the DataStore that
 * AuthEndpointsLocalDataSource observes, and can wipe that store. saveLoginEndpoints clears
 * everything first, then throws AuthEndpointInvalidException if either value is null or blank. A
 * rejected save therefore leaves no endpoints stored. A valid pair is written as two separate
 * edits.
 */
package app.auth

import androidx.datastore.preferences.core.edit
import app.config.dm.DiProperty
import app.logging.AppLogger
import de.dm.meindm.android.network.auth.endpoints.AuthEndpointInvalidException

class AuthEndpointsRepository
{
    companion object
    {
        val TAG = AuthEndpointsRepository::class.java.simpleName
    }

    internal val authEndpointsLocalDataSource by DiProperty(AuthEndpointsLocalDataSource::class)

    @Throws(AuthEndpointInvalidException::class)
    suspend fun saveLoginEndpoints(tokenEndpoint: String?, logoutEndpoint : String?)
    {
        // Stored endpoints are dropped before the new ones are validated.
        clearEndpoints()

        if (tokenEndpoint.isNullOrBlank())
        {
            AppLogger.instance.logError(TAG, "Invalid token endpoint ($tokenEndpoint), aborting login.")
            throw AuthEndpointInvalidException("Invalid token endpoint")
        }

        if (logoutEndpoint.isNullOrBlank())
        {
            AppLogger.instance.logError(TAG, "Invalid logout endpoint ($logoutEndpoint), aborting login.")
            throw AuthEndpointInvalidException("Invalid logout endpoint")
        }

        // Smart casts after the checks allow the non-null strings to be stored. Between the two
        // edits, observers may briefly see the token set while the logout endpoint is still null.
        DataStoreFactory.create(authEndpointsLocalDataSource.applicationContext.getApplicationContext()).edit { preferences ->
            preferences[AuthEndpointsLocalDataSource.tokenEndpointKey] = tokenEndpoint
        }

        DataStoreFactory.create(authEndpointsLocalDataSource.applicationContext.getApplicationContext()).edit { preferences ->
            preferences[AuthEndpointsLocalDataSource.logoutEndpointKey] = logoutEndpoint
        }
    }

    suspend fun clearEndpoints()
    {
        // Removes every key in this store, not only the two endpoint keys.
        DataStoreFactory.create(authEndpointsLocalDataSource.applicationContext.getApplicationContext()).edit { preferences ->
            preferences.clear()
        }
    }
}
