/*
 * Fetches the legal-basis localization JSON for one language and decodes it into
 * LegalBasisLocalization. loadTranslations first records the language, so the cache key and the
 * URL both name it. It then hands the download to the base repository's cached request and parses
 * the text that comes back.
 */
package app.translations

import app.request.RequestQueue
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import consent2.Flag
import consent3.ErrorLogger
import json.JsonConfig
import json.JsonParser
import kotlinx.serialization.decodeFromString
import network.NetworkRepository
import storage.EtagCacheStorage

/**
 * Repository for fetching localized legal basis translations
 */
internal class TranslationRepository(
    private val api: RequestQueue,
    jsonParser: JsonParser,
    logger: ErrorLogger,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: Flag
) : NetworkRepository(logger, etagCacheStorage, networkStrategy) {

    /**
     * Holds "en" until the first load, and cacheKey reads it, so the key follows the most recently
     * requested language.
     */
    private var language: String = "en"

    override fun cacheKey(): String = "translations-$language"

    /**
     * Assemble the translations file url
     */
    private fun buildTranslationsUrl(language: String): String {
        // For language "de" this gives baseUrl followed by /translations/translations-de.json,
        // with the language inserted as is.
        return "${api.resolver.baseUrl()}/translations/translations-$language.json"
    }

    /**
     * Load the localized content for the given language
     */
    @Throws(UsercentricsException::class)
    public suspend fun loadTranslations(language: String): LegalBasisLocalization {
        // This is set before requestWithCache so that cacheKey() yields the matching key, for
        // example translations-de for "de".
        this.language = language
        // The request runs through the base repository's ETag-aware cache
        val jsonString = requestWithCache {
            val headers = this.headers()
            val url = buildTranslationsUrl(language)
            val client = api.client
            client.get(url, headers)
        }
        // If the text does not match the LegalBasisLocalization shape, decodeFromString throws
        // instead of returning a partial object.
        return JsonConfig.JsonCodec.decodeFromString<LegalBasisLocalization>(jsonString)
    }
}
