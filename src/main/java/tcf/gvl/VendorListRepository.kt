/*
 * Downloads the vendor list JSON and decodes it into VendorList through the inherited request
 * helper, always requesting the English file.
 */
package tcf.gvl

import app.network.NetworkClientSettings
import com.usercentrics.tcf.core.model.gvl.VendorList
import consent2.Flag
import consent3.ErrorLogger
import kotlinx.serialization.decodeFromString
import parser.JsonConfig
import parser.JsonParser
import repository.NetworkRepository
import storage.EtagCacheStorage

/**
 * Repository for storage and fetching of vendor list.
 */
internal class VendorListRepository(
    private val tcfVendorListApi: NetworkClientSettings,
    jsonParser: JsonParser,
    logger: ErrorLogger,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: Flag
) : NetworkRepository(logger, etagCacheStorage, networkStrategy) {

    /**
     * A single fixed key is enough because only one vendor list file is ever fetched.
     */
    override fun getCacheKey(): String {
        return "tcf-vendorlist"
    }

    suspend fun fetchVendorList(): VendorList {
        val response = request {
            tcfVendorListApi.restClient.get(
                url = "${tcfVendorListApi.networkResolver.baseUrl()}/gvl/v3/en.json",
                headers = headers()
            )
        }
        // The response text is parsed with the shared JsonConfig.json instance, and a malformed
        // body makes decoding throw.
        return JsonConfig.json.decodeFromString<VendorList>(response)
    }
}
