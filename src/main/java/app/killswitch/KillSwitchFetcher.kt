/*
 * Fetches the kill-switch document from the endpoint named in the current app configuration and
 * decodes it into a KillSwitch. Dependencies come from DiProperty delegates, and a lazily built
 * HTTP client wraps the factory's client with a response validator. That validator turns 204 and
 * every status outside 200..299 into an exception before the body is read. fetchKillSwitch runs
 * the request inside the network-check wrapper and sends a versioned Accept header and the app's
 * unique id.
 */
package app.killswitch

import app.config.dm.DiProperty
import app.logging.AppLogger
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.killswitch.NoContentException
import de.dm.meindm.android.killswitch.network.model.KillSwitch
import content.HttpClientFactory
import content.NetworkCallHandler
import identity.UuidStore
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders

class KillSwitchFetcher {

  private val connectedKtorCall: NetworkCallHandler by DiProperty()
  private val ktorClientFactory: HttpClientFactory by DiProperty()
  private val appConfigurationRepository: AppConfigurationRepository by DiProperty()
  private val appGlobalPreferenceUtils: UuidStore by DiProperty()
  /**
   * Built on the first request and then reused, so the factory is only asked for a client once per
   * fetcher.
   */
  private val ktorClient by lazy {
    ktorClientFactory.getHttpClient().config {
      HttpResponseValidator {
        validateResponse { response: HttpResponse ->
          val statusCode = response.status.value
          when (statusCode) {
            // Kept ahead of the 200..299 branch because `when` takes the first match; otherwise an
            // empty 204 would fall through to body decoding.
            204 ->
              throw NoContentException()

            in 200..299 -> {}
            in 300..399 -> {
              throw RedirectResponseException(response, response.bodyAsText())
            }
            in 400..499 -> {
              throw ClientRequestException(response, response.bodyAsText())
            }
            in 500..599 -> {
              throw ServerResponseException(response, response.bodyAsText())
            }
            else -> {
              throw ResponseException(response, response.bodyAsText())
            }
          }
        }
      }
    }
  }

  suspend fun fetchKillSwitch(): KillSwitch {
    AppLogger.debug(
      tag = TAG,
      msg = "fetchKillSwitch() called")
    // Read on each call, so a changed configuration applies to the next fetch.
    val killSwitchApi =
      appConfigurationRepository.currentConfiguration.endpoints.killswitch.killswitch
    return connectedKtorCall
      .executeWithNetworkCheck {
        val response: HttpResponse =
          ktorClient.get(urlString = killSwitchApi.url) {
            // For example, an apiVersion of 2 gives application/vnd.dm.meindmapp.v2+json.
            header(key = HttpHeaders.Accept, value = "application/vnd.dm.meindmapp.v${killSwitchApi.apiVersion}+json")
            header(key = HttpHeaders.ContentType, value = ContentType.Application.Json.toString())
            header("X-Unique-Id", appGlobalPreferenceUtils.getAppUuid())
          }
        response.body<KillSwitch>()
      }
  }

  companion object {
    private val TAG = KillSwitchFetcher::class.java.simpleName
  }
}
