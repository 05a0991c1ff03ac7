/*
 * Turns ConnectivityManager's default-network callbacks into a cold Flow: each collector registers
 * its own callback and unregisters it when collection stops, so nothing stays registered without a
 * collector.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** A change of the device's network connection. */
data class NetworkStatusEvent(val connected: Boolean)

/** The device's network connection changes, from ConnectivityManager's default-network callback. */
class NetworkStatusEvents {
    private val applicationContext by DiProperty.property<ApplicationContextProvider>()

    val events: Flow<NetworkStatusEvent> = callbackFlow {
        val connectivityManager = applicationContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            // trySend does not suspend inside the system callback; if the flow's buffer is full,
            // the event is dropped.
            override fun onAvailable(network: Network) { trySend(NetworkStatusEvent(true)) }
            override fun onLost(network: Network) { trySend(NetworkStatusEvent(false)) }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Keeps the flow open until it is cancelled, then unregisters the callback.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
