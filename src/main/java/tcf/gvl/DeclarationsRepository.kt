/*
 * Downloads the TCF declarations JSON for one language and decodes it into Declarations, using the
 * inherited request helper and headers. The language last passed to fetchDeclarations is kept in a
 * field because getCacheKey builds the ETag cache key from it.
 */
package tcf.gvl

import app.network.ClientConfig
import com.usercentrics.tcf.core.model.gvl.Declarations
import consent2.Flag
import consent3.ErrorLogger
import kotlinx.serialization.decodeFromString
import parser.JsonConfig
import parser.JsonParser
import repository.NetworkRepository
import storage.EtagCacheStorage

/**
 * Repository for storage and fetching of TCF declarations.
 */
internal class DeclarationsRepository(
    private val tcfDeclarationsApi: ClientConfig,
    jsonParser: JsonParser,
    logger: ErrorLogger,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: Flag
) : NetworkRepository(logger, etagCacheStorage, networkStrategy) {

    private var language = "en"

    override fun getCacheKey(): String {
        return "tcf-declarations-$language"
    }

    suspend fun fetchDeclarations(language: String): Declarations {
        // This is stored before request runs so that getCacheKey sees the new language. For
        // example, "pt_BR" gives the key "tcf-declarations-pt_BR", while the path below becomes
        // "pt-br" and fetches /gvl/v3/pt-br.json.
        this.language = language
        val pathLanguage = language
            .replace("_", "-")
            .lowercase()

        val response = request {
            tcfDeclarationsApi.restClient.get(
                url = "${tcfDeclarationsApi.networkResolver.baseUrl()}/gvl/v3/$pathLanguage.json",
                headers = headers()
            )
        }
        return JsonConfig.json.decodeFromString<Declarations>(response)
    }
}
