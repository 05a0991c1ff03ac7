/*
 * Loads the language list for a settings id and language from LanguageApi, running the call inside
 * the base repository's request block. The body is decoded as LanguageData with the shared
 * JsonConfig json, and the list is returned together with the location parsed from the same
 * response. The constructor passes logger, etag storage and flag to NetworkRepository.
 */
package languages

import app.cache.EtagCacheStorage
import app.coroutine2.LanguageApi
import app.json.JsonConfig
import app.json.JsonParser
import app.location.LocationAwareResponse
import app.network.NetworkRepository
import com.usercentrics.sdk.v2.language.data.LanguageData
import consent2.Flag
import consent3.ErrorLogger
import http.HttpResponse
import kotlinx.serialization.decodeFromString

class LanguageCache(
    private val languageApi: LanguageApi,
    jsonParser: JsonParser,
    logger: ErrorLogger,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: Flag
) : NetworkRepository(logger, etagCacheStorage, networkStrategy) {

    override val endpoint = "languages"

    suspend fun fetchLanguages(
        settingsId: String,
        language: String
    ): LocationAwareResponse<List<*>> {
        val response: HttpResponse = request {
            // The headers come from the receiver that request gives this lambda.
            languageApi.fetch(settingsId, language, this.headers)
        }
        val languageData: LanguageData =
            JsonConfig.json.decodeFromString(response.body)
        // The element type is erased to List<*>, so callers must cast elements themselves.
        val languages: List<*> = languageData.a
        return LocationAwareResponse(
            languages,
            response.parseLocation()
        )
    }
}
