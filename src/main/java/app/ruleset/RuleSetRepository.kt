/*
 * Fetches the rule set with ETag headers and decodes its JSON body into a RuleSet. It returns that
 * rule set paired with the location parsed from the response. Caching and fetch strategy come from
 * NetworkRepository, which receives the logger, ETag cache and flag.
 */
package app.ruleset

import app.auth.session.RuleSetApi
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.ruleset.data.RuleSet
import consent2.Flag
import consent3.ErrorLogger
import json.JsonConfig
import json.JsonParser
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import network.NetworkRepository
import storage.EtagCacheStorage
import kotlin.reflect.typeOf

public class RuleSetRepository(
    private val ruleSetApi: RuleSetApi,
    jsonParser: JsonParser,
    logger: ErrorLogger,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: Flag,
) : NetworkRepository(logger, etagCacheStorage, networkStrategy) {
    override val storageKey: String
        get() = "ruleSet"

    @Throws(UsercentricsException::class)
    public suspend fun fetchRuleSet(eTag: String?): Pair<RuleSet, String?> {
        val response = fetchWithEtag {
            ruleSetApi.getRuleSet(eTag, etagHeaders())
        }
        // The serializer is looked up by runtime type from the codec's module and cast, and
        // decodeFromString throws if the body does not match RuleSet.
        return Pair(
            JsonConfig.JsonCodec.decodeFromString(
                JsonConfig.JsonCodec.serializersModule.serializer(typeOf<RuleSet>()) as KSerializer<RuleSet>,
                response.body,
            ), response.parseLocation()
        )
    }
}
