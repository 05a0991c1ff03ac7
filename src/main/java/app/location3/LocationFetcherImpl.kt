/*
 * Implements the lookup by preparing the language service and then reading its country and
 * location codes into one response.
 */
package app.location3

import app.language.LanguageService
import app.location.LocationAwareResponse

internal class LocationFetcherImpl(private val languageService: LanguageService): LocationFetcher {
    override suspend fun fetch(languageCode: String, networkMode: String, baseUrl: String): Result<LocationAwareResponse<String>> {
        return try {
            languageService.prepare(languageCode, networkMode, baseUrl)
            // A null from either getter throws inside the try, so the caller gets a failure result
            // instead of a crash.
            val countryCode = languageService.getCountryCode()!!
            val locationCode = languageService.getLocation()!!
            Result.success(LocationAwareResponse(countryCode, locationCode))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
