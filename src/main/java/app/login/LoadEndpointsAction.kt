/*
 * Stores the login endpoints from an authorization configuration and starts authorization through
 * the view model only if storing succeeds; an invalid endpoint sets an endpoints-missing error
 * instead.
 */
package app.login

import auth2.AccountCreationError
import de.dm.meindm.android.network.auth.endpoints.AuthEndpointInvalidException
import kotlinx.coroutines.flow.update
import net.openid.appauth.AuthorizationServiceConfiguration

class LoadEndpointsAction internal constructor(
    private val viewModel: AuthViewModel,
    private val authRequest: AuthorizationServiceConfiguration,
) {
    suspend operator fun invoke() {
        try {
            // The end-session endpoint is optional and is passed as null when absent, while the
            // token endpoint is always passed as text.
            viewModel.authEndpointsRepository.saveLoginEndpoints(
                authRequest.tokenEndpoint.toString(),
                authRequest.endSessionEndpoint?.toString()
            )
            viewModel.launchAuthorization(authRequest)
        } catch (e: AuthEndpointInvalidException) {
            // This is reached when saving the endpoints fails, and in that case
            // launchAuthorization is skipped.
            viewModel.mutableState.update { viewState ->
                viewState.copy(loginError = AccountCreationError.AUTH_ENDPOINTS_MISSING)
            }
        }
    }
}
