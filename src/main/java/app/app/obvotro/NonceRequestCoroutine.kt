/*
 * Posts the id token as a JSON body to the nonce token URL and deserializes the reply into
 * NonceTokenResponseDto, using an HTTP client taken from the web client's factory on each call.
 */
package app.obvotro

import de.dm.meindm.android.obvotro.NonceTokenResponseDto
import de.dm.meindm.android.obvotro.ObvoTroBody
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody

internal class NonceRequestCoroutine(
    val webClient: ObvoTroWebClient,
    val nonceTokenUrl: String,
    val idToken: String,
) {
    suspend operator fun invoke(): NonceTokenResponseDto {
        val httpClient = webClient.ktorClientFactory.getHttpClient()
        return httpClient.post(nonceTokenUrl) {
            setBody(ObvoTroBody(idToken))
            header("Accept", "application/json")
            header("Content-Type", "application/json")
        }.body()
    }
}
