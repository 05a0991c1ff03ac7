/*
 * Declares a suspending lookup that returns a country and location pair, or a failure.
 */
package app.location3

import app.location.LocationAwareResponse

interface LocationFetcher {
    suspend fun fetch(languageCode: String, networkMode: String, baseUrl: String): Result<LocationAwareResponse<String>>
}
