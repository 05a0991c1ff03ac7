/*
 * Requests a nonce token from the configured endpoint with the customer's id token, handing the
 * HTTP call to NonceRequestCoroutine through the network call handler.
 */
package app.obvotro

import app.account2.AccountRepository
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.obvotro.MissingIdTokenException
import de.dm.meindm.android.obvotro.NonceTokenResponseDto
import app.config.dm.DiContainer as Injector
import app.logging.AppLogger
import content.NetworkCallHandler
import content.HttpClientFactory
internal class ObvoTroWebClient {
    private val connectedKtorCall by Injector.inject<NetworkCallHandler>()
    /**
     * Internal rather than private because NonceRequestCoroutine takes its HTTP client from this
     * factory.
     */
    internal val ktorClientFactory by Injector.inject<HttpClientFactory>()
    private val appConfigurationRepository by Injector.inject<AppConfigurationRepository>()
    private val customerAccountService by Injector.inject<AccountRepository>()

    // Requests a nonce token for the signed-in customer; requires a non-blank id token.
    @Throws(MissingIdTokenException::class)
    suspend fun fetchNonceToken(): NonceTokenResponseDto {
        // Read from the current configuration on every call, so a changed endpoint applies to the
        // next request.
        val nonceTokenUrl = appConfigurationRepository.currentConfiguration.endpoints.curity.obvoTro
        val idToken = customerAccountService.idToken

        return if (idToken.isNotBlank()) {
            // The handler receives the request's invoke function rather than its result, so the
            // request only runs when the handler calls it.
            connectedKtorCall.executeWithNetworkCheck(NonceRequestCoroutine(this, nonceTokenUrl, idToken)::invoke)
        } else {
            AppLogger.logWarning(TAG, "idToken is blank, cannot get nonce token.")
            // NonceFetchCoroutine catches this, logs it with an error code and rethrows it as
            // ObvoTroException.
            throw MissingIdTokenException()
        }
    }

    companion object {
        private val TAG = ObvoTroWebClient::class.java.simpleName
    }
}
