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
    suspend fun triggerLogin(body: DmLiveTriggerBody): MautDmLiveResponse {
        val url = appConfigurationRepository.currentConfiguration.endpoints.maut?.liveShoppingCouponsTrigger
            ?: throw IllegalStateException("The app configuration has no MAUT live shopping trigger")
        return networkCallHandler.executeWithNetworkCheck {
            httpClientFactory.getHttpClient().post(url) {
                contentType(ContentType.Application.Json)
                setBody(body)
            }.body<MautDmLiveResponse>()
        }
    }

    /** Posts a scanned QR code's trigger (MautActivity); the answer carries the coupon status. */
    suspend fun triggerQr(body: QrTriggerBody): MautQrResponse {
        val url = appConfigurationRepository.currentConfiguration.endpoints.maut?.qr
            ?: throw IllegalStateException("The app configuration has no MAUT QR trigger")
        return networkCallHandler.executeWithNetworkCheck {
            httpClientFactory.getHttpClient().post(url) {
                contentType(ContentType.Application.Json)
                setBody(body)
            }.body<MautQrResponse>()
        }
    }

    companion object {
        val TAG: String = MautTriggerService::class.java.simpleName
    }
}
