package auth

import app.config.dm.DiProperty
import content.HttpClientFactory
import content.NetworkCallHandler
import de.dm.meindm.android.network.auth.TokenRefreshResponse
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.http.parameters

/** Calls the sign-in server's token and logout endpoints. */
class AuthWebClient {
    internal val connectedKtorCallDelegate: NetworkCallHandler by DiProperty()
    private val httpClientFactory: HttpClientFactory by DiProperty()

    /** The refresh-token grant: new tokens for the stored refresh token. */
    suspend fun refreshToken(tokenEndpoint: String, refreshToken: String): TokenRefreshResponse =
        httpClientFactory.getHttpClient().submitForm(
            url = tokenEndpoint,
            formParameters = parameters {
                append("grant_type", "refresh_token")
                append("refresh_token", refreshToken)
            },
        ).body()

    /** Ends the session on the sign-in server. */
    suspend fun logout(idToken: String, logoutEndpoint: String) {
        httpClientFactory.getHttpClient().submitForm(
            url = logoutEndpoint,
            formParameters = parameters { append("id_token_hint", idToken) },
        )
    }
}
