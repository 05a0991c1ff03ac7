/*
 * Builds the HTTP client shared by customer calls and turns error responses into exceptions. Its
 * dependencies come from DiContainer by delegation. The client is created only when
 * lazyClient.value is first read, and ResponseErrorHandler.handleError is handed to the factory
 * for it.
 */
package app.customer

import de.dm.meindm.android.bffcustomer.models.error.BffUnavailableException
import app.configuration.AppConfigurationRepository
import app.config.dm.DiContainer
import content.NetworkCallHandler
import content.HttpClientFactory
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

internal class ApiDependencies {
    private val connectedKtorCall : NetworkCallHandler by DiContainer.inject()
    private val ktorClientFactory : HttpClientFactory by DiContainer.inject()
    internal val appConfigurationRepository : AppConfigurationRepository by DiContainer.inject()

    /**
     * The lazy block runs once, on the first read of value, so one client per ApiDependencies
     * instance serves all later calls.
     */
    internal val lazyClient : Lazy<HttpClient> = lazy { HttpClientFactory.createHttpClient(ktorClientFactory, ResponseErrorHandler()::handleError) }

    internal class ResponseErrorHandler {
        suspend fun handleError(error: HttpResponse) {
            val statusCode = error.status.value

            // Any 2xx status and 400 return without reading the body, so a 400 reaches the caller
            // as a normal response to decode.
            if (statusCode in 200..299 || statusCode == 400) return
            val errorBody = error.bodyAsText()

            when (statusCode) {
                // 404 is matched before the 401..499 range, so it raises BffUnavailableException;
                // 403 gives ClientRequestException and 302 falls to ResponseException.
                404 -> throw BffUnavailableException(error, errorBody)
                in 401..499 -> throw ClientRequestException(error, errorBody)
                in 500..599 -> throw ServerResponseException(error, errorBody)
                else -> throw ResponseException(error, errorBody)
            }
        }
    }
}
