/*
 * Fetches the cart with one authenticated GET to the versioned API's "/cart" path and decodes the
 * JSON reply into a CartApiModel. Each instance is bound to one service, API and store, and
 * invoking it builds and sends the request.
 */
package app.cart2

import auth.addAuthRequiredHeader
import content.HttpClientFactory
import de.dm.meindm.android.core.appconfiguration.model.VersionedApi
import de.dm.meindm.android.network.auth.AuthMode
import de.dm.meindm.android.zalmelia.cart.model.CartApiModel
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

class CartFetchLambda(
    private val service: ZalmeLiaCartApi,
    private val api: VersionedApi,
    private val storeId: String,
) {
    suspend operator fun invoke(): CartApiModel {
        val ktorClient = service.ktorClientFactory.getHttpClient()

        val url = api.url + "/cart"
        val httpRequestBuilder = HttpRequestBuilder().apply {
            url(url)
            header("Content-Type", "application/json")
            // The API version goes in this header, not in the path: with apiVersion 3 the header
            // names the v3 JSON media type.
            header("Accept", "application/vnd.dm.meindmapp.v${api.apiVersion}+json")
            header("storeId", storeId)

            addAuthRequiredHeader(AuthMode.ENFORCE)
            method = HttpMethod.Get
        }
        return ktorClient.request(httpRequestBuilder).body<CartApiModel>()
    }
}
