/*
 * Exposes the stored token and logout endpoints as state flows read from the DataStore that
 * DataStoreFactory creates. Both start collecting eagerly in the application scope and hold null
 * until the store emits or while a key is absent.
 */
package app.auth

import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import app.coroutines.ApplicationScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AuthEndpointsLocalDataSource
{
    val applicationContext by DiProperty(ApplicationContextProvider::class)

    val tokenEndpointFlow = DataStoreFactory.create(applicationContext.getApplicationContext()).data.map {

        it[tokenEndpointKey]
    }.stateIn(ApplicationScope.scope, SharingStarted.Eagerly, null)

    val logoutEndpointFlow = DataStoreFactory.create(applicationContext.getApplicationContext()).data.map {

        it[logoutEndpointKey]
    }.stateIn(ApplicationScope.scope, SharingStarted.Eagerly, null)

    companion object
    {
        // These keys are also used by AuthEndpointsRepository for writes and by
        // EndpointPreferencesProvider for migration.
        val tokenEndpointKey = stringPreferencesKey("TOKEN_ENDPOINT_OPEN_ID")
        val logoutEndpointKey = stringPreferencesKey("LOGOUT_ENDPOINT_OPEN_ID")
    }
}
