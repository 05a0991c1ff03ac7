/*
 * Fetches the config from the zalmeLia endpoint with an authenticated GET and returns the response
 * body as ConfigApiModel. The base URL and API version come from the current app configuration,
 * and the HTTP client comes from an injected factory. The call runs inside the injected handler's
 * executeMappingTimeouts, and all three dependencies are resolved through DiProperty delegates.
 * Coroutine cancellation propagates unchanged, while other failures in the call are wrapped.
 */
package ellaro

import app.config.dm.DiProperty
import auth.addAuthRequiredHeader
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.network.auth.AuthMode
import content.NetworkCallHandler
import de.dm.meindm.android.network.ktor.EndpointUrlException
import content.HttpClientFactory
import de.dm.meindm.android.zalmelia.config.network.model.ConfigApiModel
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaGetConfigException
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlin.coroutines.cancellation.CancellationException

/** Loads the Scan & Go store list (GET {zalmeLia}/config). */
internal class ConfigFetcher {

    suspend fun fetchConfig(): ConfigApiModel {
        val endpointConfiguration = appConfigurationRepository.currentConfiguration.endpoints
        // A missing zalmeLia endpoint throws here, outside the try, so callers get
        // EndpointUrlException rather than ZalmeLiaGetConfigException.
        val apiUrl =
            endpointConfiguration.bff.zalmeLia ?: throw EndpointUrlException(
                "Missing in endpoint configuration: zalmeLia"
            )
        // Any failure inside other than cancellation, including request, body mapping or cast errors, reaches callers
        // wrapped as ZalmeLiaGetConfigException.
        return try {
            // The value the block returns becomes the result of fetchConfig.
            connectedKtorCall.executeMappingTimeouts(true) {
                val httpClient = ktorClientFactory.getHttpClient()
                // For example, a base url "x/api" yields "x/api/config".
                val serviceUrl = "${apiUrl.url}/config"
                val requestBuilder = HttpRequestBuilder().apply {
                    url(serviceUrl)
                    header("Content-Type", "application/json")
                    // The media type carries the endpoint's apiVersion, so version 2 gives
                    // application/vnd.dm.meindmapp.v2+json.
                    header("Accept", "application/vnd.dm.meindmapp.v${apiUrl.apiVersion}+json")
                    addAuthRequiredHeader(AuthMode.ENFORCE)
                    method = HttpMethod.Get
                }
                return@executeMappingTimeouts httpClient.request(requestBuilder)
                    .body<ConfigApiModel>()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown unwrapped so that it still cancels the coroutine instead of
            // becoming ZalmeLiaGetConfigException.
            throw e
        } catch (e: Exception) {
            throw ZalmeLiaGetConfigException(e)
        }
    }


    private val connectedKtorCall by DiProperty(NetworkCallHandler::class)
    private val ktorClientFactory by DiProperty(HttpClientFactory::class)
    private val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)
}
