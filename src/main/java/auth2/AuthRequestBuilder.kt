/*
 * Builds an AppAuth authorization request for the code flow. The redirect URI comes from the
 * current app configuration, and the caller's query parameters are merged with a fixed acr_values
 * entry.
 */
package auth2

import android.net.Uri
import app.configuration.AppConfigurationRepository
import app.config.dm.DiContainer.inject
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration

internal class AuthRequestBuilder {

    private val configProvider: AppConfigurationRepository by inject()

    private val scope = "openid customerId roles email"
    private val additionalParameters = mapOf(
        "acr_values" to "mobile-login-page"
    )

    /**
     * Creates the Auth Request
     */
    fun createAuthRequest(serviceConfiguration: AuthorizationServiceConfiguration, queryParams: Map<String, String>): AuthorizationRequest {
        return AuthorizationRequest.Builder(
            serviceConfiguration,
            "your-client-id",
            "code",
            Uri.parse(configProvider.currentConfiguration.endpoints.curity.callback)
        )
                .setPrompt("login")
                .setScope(scope)
                .setAdditionalParameters(queryParams + additionalParameters)
                .build()
    }
}
