/*
 * Reads the fused provider's last known location once, then passes it to onLocation, or calls
 * onNoLocation when the provider has none cached.
 */
package app.storelocator.ui

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.tasks.await

class LastLocationFetcher(
    private val locationClient: FusedLocationProviderClient,
    private val onNoLocation: () -> Unit,
    private val onLocation: (Location) -> Unit
) {
    suspend fun fetch() {
        // await throws if the task fails, and in that case neither callback runs.
        val lastLocation = locationClient.lastLocation.await()
        if (lastLocation != null) {
            onLocation(lastLocation)
        } else {
            onNoLocation()
        }
    }
}
