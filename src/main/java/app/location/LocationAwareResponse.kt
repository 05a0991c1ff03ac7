/*
 * Pairs any result value with the Usercentrics location that came with it.
 */
package app.location

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

data class LocationAwareResponse<T>(val data: T, val location: UsercentricsLocation)
