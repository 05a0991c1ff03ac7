/*
 * Fetches a user token payload over HTTP with the auth header in ENFORCE mode, choosing the
 * production or test endpoint from the app environment. Collaborators come from DI properties
 * resolved on first use, and the HTTP client is built once and reused. Any failure in the network
 * check, the request or body decoding returns null instead of an exception.
 */
package de.dm.meindm.android.tracking

import auth.addAuthRequiredHeader
import de.dm.meindm.android.network.auth.AuthMode
import content.NetworkCallHandler
import content.HttpClientFactory
import app.config.dm.DiProperty
import app.integration.AppIntegration
import app.integration.EnvironmentKind
import io.ktor.client.call.body
import io.ktor.client.request.get

object UserToken {

    private val connectedKtorCall: NetworkCallHandler by DiProperty(NetworkCallHandler::class)
    private val ktorClientFactory: HttpClientFactory by DiProperty(HttpClientFactory::class)
    private val appIntegration: AppIntegration by DiProperty(AppIntegration::class)

    /**
     * HttpClient for the user token requests; a non-2xx response is logged as a warning.
     */
    private val client by lazy {
        HttpClientFactory.createHttpClient(
            ktorClientFactory,
            block = { response ->
                if (response.status.value !in 200..299) {
                    trackingLogger.warning(
                        CustomerEngagementTrackingService.TAG,
                        "UserToken request failed: $response"
                    )
                }
            }
        )
    }

    private val tokenEndpoint: String
        get() {
            val url = "https://api.example/auth/user-token"
            val urlTest = "https://api-test.example/auth/user-token"
            // Every environment other than PROD gets the test endpoint, and the choice is
            // re-evaluated on each access.
            return if (appIntegration.environment() == EnvironmentKind.PROD) url else urlTest
        }

    suspend fun getUserIdentity(): UserTokenPayload? {
            return runCatching {
                connectedKtorCall.executeWithNetworkCheck {
                    client.get(tokenEndpoint){
                        addAuthRequiredHeader(authMode = AuthMode.ENFORCE)
                    }.body<UserTokenPayload?>()
                }
            }.getOrNull()
    }
}
