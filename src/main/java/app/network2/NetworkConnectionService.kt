package app.network2

import android.net.ConnectivityManager
import kotlinx.coroutines.delay

/**
 * Checks the current device network connectivity state.
 *
 * This component encapsulates the Android [ConnectivityManager]
 * logic and provides a simple boolean API to determine whether
 * the device currently has an active network connection.
 */
class NetworkConnectionService(private val connectivityManager: ConnectivityManager) {
    /**
     * Returns `true` if the device currently has an active
     * network connection, otherwise returns `false`.
     */
    fun isConnected(): Boolean {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Having no active network and having one that is not yet connected both count as
        // disconnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /** Returns once the device is connected, checking once a second. */
    suspend fun awaitConnection() {
        while (!isConnected()) delay(1_000)
    }

    companion object
}
