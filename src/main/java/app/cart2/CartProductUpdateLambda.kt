/*
 * Sets a product's cart quantity by sending one authenticated PATCH to the product path for the
 * given GTIN and store, with the quantity as a query parameter. It decodes the reply as a
 * CartChangeApiModel. The request matches CartProductFetchLambda's except that the quantity comes
 * from the constructor.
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

class CartProductUpdateLambda(
    private val service: ZalmeLiaCartApi,
    private val api: VersionedApi,
    private val gtin: String,
    private val storeId: String,
    private val quantity: Int,
) {
    suspend operator fun invoke(): CartChangeApiModel {
        val path = api.url + "/cart/product/\${gtin}"
        val replacedPath = path.replace("\${gtin}", gtin)
        val ktorClient = service.ktorClientFactory.getHttpClient()

        val httpRequestBuilder = HttpRequestBuilder().apply {
            url(replacedPath)
            header("Content-Type", "application/json")
            header("Accept", "application/vnd.dm.meindmapp.v${api.apiVersion}+json")
            header("storeId", storeId)
            // The quantity is appended to the URL, so quantity 2 yields "?quantity=2". Nothing
            // here checks its range, so zero or negative values are sent unchanged.
            parameter("quantity", quantity)

            addAuthRequiredHeader(AuthMode.ENFORCE)
            method = HttpMethod.Patch
        }
        return ktorClient.request(httpRequestBuilder).body<CartChangeApiModel>()
    }
}
