package auth

import app.config.dm.DiProperty
import content.HttpClientFactory
import content.NetworkCallHandler
import de.dm.meindm.android.network.auth.TokenRefreshResponse
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.parameters

/** Talks to the sign-in server (OpenID Connect) for the account: refreshes its tokens, ends its session. */
class AuthWebClient {
    internal val connectedKtorCallDelegate: NetworkCallHandler by DiProperty(NetworkCallHandler::class)
    private val httpClientFactory: HttpClientFactory by DiProperty(HttpClientFactory::class)

    /** The refresh-token grant: new tokens for the stored refresh token. */
    suspend fun refreshToken(tokenEndpoint: String, refreshToken: String): TokenRefreshResponse =
        httpClientFactory.getHttpClient().submitForm(
            url = tokenEndpoint,
            formParameters = parameters {
                append("grant_type", "refresh_token")
                append("refresh_token", refreshToken)
            },
        ).body()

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
