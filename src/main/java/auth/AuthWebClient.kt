package auth

import app.config.dm.DiProperty
import content.HttpClientFactory
import content.NetworkCallHandler
import io.ktor.client.request.get
import io.ktor.client.request.parameter

/** Talks to the sign-in server (OpenID Connect) for the account: ends its session on logout. */
class AuthWebClient {
    internal val connectedKtorCallDelegate: NetworkCallHandler by DiProperty(NetworkCallHandler::class)
    private val httpClientFactory: HttpClientFactory by DiProperty(HttpClientFactory::class)

    /**
     * Calls the end-session endpoint with the ID token as hint; throws when there is no endpoint,
     * no network, or the server answers with an error status.
     */
    suspend fun logout(idToken: String, logoutUrl: String?) {
        val url = checkNotNull(logoutUrl?.takeIf { it.isNotBlank() }) { "No logout endpoint stored" }
        connectedKtorCallDelegate.executeWithNetworkCheck {
            httpClientFactory.getHttpClient().get(url) { parameter("id_token_hint", idToken) }
        }
    }
}
