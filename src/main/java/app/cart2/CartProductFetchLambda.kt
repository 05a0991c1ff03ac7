/*
 * Sends one authenticated PATCH for a single cart product, identified by its GTIN and store, with
 * the quantity parameter fixed at 0, and decodes the reply as a CartChangeApiModel.
 */
package app.cart2

import auth.addAuthRequiredHeader
import content.HttpClientFactory
import de.dm.meindm.android.core.appconfiguration.model.VersionedApi
import de.dm.meindm.android.network.auth.AuthMode
import de.dm.meindm.android.zalmelia.cart.model.CartChangeApiModel
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

class CartProductFetchLambda(
    private val service: ZalmeLiaCartApi,
    private val api: VersionedApi,
    private val gtin: String,
    private val storeId: String
) {
    suspend operator fun invoke(): CartChangeApiModel {
        // The escaped dollar keeps "${gtin}" as literal text, and the next line swaps it for the
        // value, so gtin "4001" gives a path ending in "/cart/product/4001".
        val path = api.url + "/cart/product/\${gtin}"
        val replacedPath = path.replace("\${gtin}", gtin)
        val ktorClient = service.ktorClientFactory.getHttpClient()

        val httpRequestBuilder = HttpRequestBuilder().apply {
            url(replacedPath)
            header("Content-Type", "application/json")
            header("Accept", "application/vnd.dm.meindmapp.v${api.apiVersion}+json")
            header("storeId", storeId)
            // This is sent as the query parameter quantity=0, and the value is fixed here rather
            // than taken from the constructor.
            parameter("quantity", 0)

            addAuthRequiredHeader(AuthMode.ENFORCE)
            method = HttpMethod.Patch
        }
        return ktorClient.request(httpRequestBuilder).body<CartChangeApiModel>()
    }
}
