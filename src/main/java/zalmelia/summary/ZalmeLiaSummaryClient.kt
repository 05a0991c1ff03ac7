/*
 * Fetches the cart summary for one store from the zalmeLia endpoint in the current app
 * configuration and decodes it into SummaryApiModel. The GET request is built on a client from
 * HttpClientFactory and runs inside NetworkCallHandler.executeMappingTimeouts. The store ID goes
 * in a header, not the URL, and an enforced auth header is added.
 */
package zalmelia.summary

import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import auth.addAuthRequiredHeader
import content.HttpClientFactory
import content.NetworkCallHandler
import de.dm.meindm.android.network.auth.AuthMode
import de.dm.meindm.android.network.ktor.EndpointUrlException
import de.dm.meindm.android.zalmelia.checkout.summary.network.model.SummaryApiModel
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaGetSummaryException
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import kotlin.coroutines.cancellation.CancellationException

class ZalmeLiaSummaryClient {

  private val connectedKtorCall : NetworkCallHandler by DiProperty()
  internal val ktorClientFactory : HttpClientFactory by DiProperty()
  internal val appConfigurationRepository : AppConfigurationRepository by DiProperty()

  suspend fun fetchSummary(storeId: String): SummaryApiModel {
    // A missing zalmeLia API fails before any request, with EndpointUrlException rather than
    // ZalmeLiaGetSummaryException.
    val zalmeLiaApi = appConfigurationRepository.currentConfiguration.endpoints.bff.zalmeLia ?: throw EndpointUrlException("Missing in endpoint configuration: zalmeLia")

    return try {
      connectedKtorCall.executeMappingTimeouts(true) {
        ktorClientFactory.getHttpClient().get {
          url(zalmeLiaApi.url + "/cart/summary")
          header("Content-Type", "application/json")
          // The media type embeds the configured version; for example, apiVersion 3 yields
          // application/vnd.dm.meindmapp.v3+json.
          header("Accept", "application/vnd.dm.meindmapp.v" + zalmeLiaApi.apiVersion + "+json")
          header("storeId", storeId)

          addAuthRequiredHeader(AuthMode.ENFORCE)
        }.body<SummaryApiModel>()
      }
    } catch (ex: CancellationException) {
      // Rethrown unwrapped so that coroutine cancellation still propagates instead of surfacing as
      // a ZalmeLiaGetSummaryException.
      throw ex
    } catch (ex: Exception) {
      // Any exception from the request or body decoding reaches callers wrapped as
      // ZalmeLiaGetSummaryException.
      throw ZalmeLiaGetSummaryException(ex)
    }
  }
}
