/*
 * Sends a Fennetec request to the endpoint taken from the current app configuration and reports
 * success as a Boolean. Its three collaborators come from DiProperty delegates: the configuration
 * supplies the URL, the client factory builds the JSON POST with an enforced auth header, and the
 * network-call handler wraps its execution.
 */
package app.fennetec

import app.configuration.AppConfigurationRepository
import app.config.dm.DiProperty
import app.logging.AppLogger
import auth.addAuthRequiredHeader
import content.NetworkCallHandler
import content.HttpClientFactory
import de.dm.meindm.android.welmeto.fennetec.FennetecRequestApiModel
import de.dm.meindm.android.network.auth.AuthMode
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

class FennetecRemoteDataSource {

    private val connectedKtorCallProvider = DiProperty<NetworkCallHandler>()
    private val ktorClientFactoryProvider = DiProperty<HttpClientFactory>()
    private val appConfigurationRepositoryProvider = DiProperty<AppConfigurationRepository>()

    private val connectedKtorCall by connectedKtorCallProvider
    private val ktorClientFactory by ktorClientFactoryProvider
    private val appConfigurationRepository by appConfigurationRepositoryProvider

    companion object {
        private val tag: String = FennetecRemoteDataSource::class.java.simpleName
    }

    /**
     * The URL is read on every call, so a configuration change applies to the next send;
     * exceptions thrown by the request are not caught here and reach the caller.
     */
    suspend fun sendFennetec(mode: Credentials): Boolean {
        val fennetecServiceUrl =
            appConfigurationRepository.currentConfiguration.endpoints.fennetec?.fennetec

        if (fennetecServiceUrl != null) {

            val result = connectedKtorCall.executeWithNetworkCheck {
                val response: HttpResponse = ktorClientFactory.getHttpClient().post {
                    url(fennetecServiceUrl)
                    header(HttpHeaders.ContentType, "application/json")
                    addAuthRequiredHeader(AuthMode.ENFORCE)

                    // Only PRINT sets the flag; any other mode, such as REJECT, sends false.
                    val doPrint = (mode == Credentials.PRINT)
                    val body = FennetecRequestApiModel(doPrint)
                    setBody(body)
                }
                response
            }

            val statusCode = result.status.value

            // Only a 2xx status counts as success: 204 gives true, while a 302 redirect or a 404
            // gives false.
            return statusCode in 200..299
        } else {
            AppLogger.logError(tag, "Bon settings URL is missing. Invalid endpoint config?")
            return false
        }
    }
}
