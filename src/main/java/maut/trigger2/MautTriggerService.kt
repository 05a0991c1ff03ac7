package maut.trigger2

import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import app.coroutines.ApplicationScope
import content.HttpClientFactory
import content.NetworkCallHandler
import de.dm.meindm.android.maut.network.DmLiveTriggerBody
import de.dm.meindm.android.maut.network.MautDmLiveResponse
import de.dm.meindm.android.maut.network.MautQrResponse
import de.dm.meindm.android.maut.network.QrTriggerBody
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.launch

/** MautTrigger's remote data source: posts the MAUT triggers to the endpoints.maut URLs of the app configuration. */
class MautTriggerService {
    internal val appConfigurationRepository: AppConfigurationRepository by DiProperty()
    internal val networkCallHandler: NetworkCallHandler by DiProperty()
    internal val httpClientFactory: HttpClientFactory by DiProperty()

    /** Sends campaign triggers without waiting for them. */
    val networkClient = NetworkClient()

    inner class NetworkClient {
        fun triggerAsyncCampaignSync(request: MautAsyncTriggerRequest) {
            ApplicationScope.launch { request.invoke() }
        }
    }

    /** Posts the live-show trigger; the answer carries the coupon status. */
    suspend fun triggerLogin(body: DmLiveTriggerBody): MautDmLiveResponse =
        post(appConfigurationRepository.currentConfiguration.endpoints.maut?.liveShoppingCouponsTrigger, "live shopping", body)

    /** Posts a scanned QR code's trigger (MautActivity); the answer carries the coupon status. */
    suspend fun triggerQr(body: QrTriggerBody): MautQrResponse =
        post(appConfigurationRepository.currentConfiguration.endpoints.maut?.qr, "QR", body)

    /** Posts [body] as JSON to the MAUT trigger [url] (named [trigger] when the configuration lacks it) and reads the answer. */
    private suspend inline fun <reified B : Any, reified R> post(url: String?, trigger: String, body: B): R {
        url ?: throw IllegalStateException("The app configuration has no MAUT $trigger trigger")
        return networkCallHandler.executeWithNetworkCheck {
            httpClientFactory.getHttpClient().post(url) {
                contentType(ContentType.Application.Json)
                setBody(body)
            }.body<R>()
        }
    }

    companion object {
        val TAG: String = MautTriggerService::class.java.simpleName
    }
}
