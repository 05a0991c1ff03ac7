/*
 * Restores a location from key-value storage and keeps the current one in memory, writing each
 * accepted location under the "location" key. restoreLocation prefers the "injected_location"
 * entry and reads "location" when that is absent or its a() returns true. A restored value goes
 * through saveLocation, so it becomes the current location and is rewritten under "location". Only
 * locations whose a() returns false are accepted.
 */
package app.location2

import com.usercentrics.sdk.v2.location.data.LocationData
import com.usercentrics.sdk.v2.location.data.LocationDataResponse
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import json.JsonConfig
import kotlinx.serialization.encodeToString
import location.LocationRepository

internal class LocationProvider(
    private val locationRepository: LocationRepository
) : LocationService {
    override var location = UsercentricsLocation()

    override fun restoreLocation(): Boolean {
        val localStorage = locationRepository.localStorage
        val injectedLocation = localStorage.keyValueStorage.getString("injected_location", null)
            ?.let { JsonConfig.codec.decodeFromString(LocationDataResponse.serializer(), it).a }
            ?.a
        // Fall back to the stored location when no valid injected one exists
        val cachedLocation = if (injectedLocation == null || injectedLocation.a()) {
            localStorage.keyValueStorage.getString("location", null)
                ?.let { JsonConfig.codec.decodeFromString(LocationDataResponse.serializer(), it).a }
                ?.a
        } else {
            injectedLocation
        }

        // An accepted injected location is copied into "location" here, so it is also found by
        // later restores.
        cachedLocation?.let {
            if (!it.a()) {
                saveLocation(it)
                return true
            }
        }
        return false
    }

    override fun saveLocation(location: UsercentricsLocation) {
        // A rejected location leaves both the in-memory field and storage unchanged.
        if (!location.a()) {
            this.location = location
            val response = LocationDataResponse(LocationData(location))
            val serializedLocation = JsonConfig.codec.encodeToString(response)
            locationRepository.localStorage.keyValueStorage.putString("location", serializedLocation)
        }
    }
}
