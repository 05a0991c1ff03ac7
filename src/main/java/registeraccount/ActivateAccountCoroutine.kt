/*
 * Sends the POST request that activates an account, using values fixed at construction; each
 * invoke call builds a new JSON request and runs it on the client from the holder's factory.
 */
package registeraccount

import de.dm.meindm.android.registeraccount.network.model.ActivateAccountRequestApiModel
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class ActivateAccountCoroutine(
    private val requestHolder: CartDataSource,
    private val requestUrl: String,
    private val siteName: String,
    private val accountId: String,
    private val activationCode: String
) {

    public suspend operator fun invoke() {
        val client = requestHolder.httpClientFactory.getHttpClient()
        val request = HttpRequestBuilder().apply {
            url(requestUrl)
            header("x-site", siteName)
            header("Content-Type", "application/json")
            // accountId must parse as a Long, or a NumberFormatException is thrown before anything
            // is sent.
            setBody(ActivateAccountRequestApiModel(accountId.toLong(), activationCode))
            method = HttpMethod.Post
        }

        // The response is neither read nor returned.
        HttpStatement(request, client).execute()
    }
}
