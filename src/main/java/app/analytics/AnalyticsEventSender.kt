/*
 * Sends each tracking event as a background request to the analytics endpoint through the
 * coroutine runner. The event type, settings id, region, optional A/B variant and a cache-busting
 * token become query parameters. Nothing is sent when the current settings turn tracking off, and
 * failures are only logged.
 */
package app.analytics

import app.api.AnalyticsApi
import app.consent.tcf.LinkType
import app.coroutine.CoroutineRunner
import consent3.ErrorLogger
import app.consent3.SettingsService
import app.time.DateTime
import kotlin.random.Random

/**
 * Provides sending an event to Analytics API.
 */
public class AnalyticsEventSender(
    private val analyticsApi: AnalyticsApi,
    private val settingsService: SettingsService,
    private val dispatcher: CoroutineRunner,
    private val logger: ErrorLogger
) : TrackingListener {

    /**
     * Reports an event to the Analytics API.
     */
    override fun onEvent(eventType: LinkType,
                         settingsId: String,
                         abVariant: String?) {
        dispatcher.executeAsync {
            // The !! throws if no settings are available when the event fires.
            val settings = settingsService.currentSettings()!!
            if (!settings.settings.trackingEnabled) return@executeAsync

            // Timestamp followed by a random number in 0..9999 keeps each URL distinct, e.g.
            // timestamp 1700 and random 42 give cb=170042.
            val cacheBuster = "${DateTime().timestamp()}${Random.nextInt(0, 10000)}"
            // A null abVariant still emits the abv parameter, with an empty value.
            val url = "${analyticsApi.urlProvider.baseUrl()}/uct?".let {
                it +
                        "v=1" +
                        "&sid=${settingsId}" +
                        "&t=${eventType.value}" +
                        "&r=${analyticsApi.region}" +
                        "&abv=${abVariant ?: ""}" +
                        "&cb=${cacheBuster}"
            }

            // Empty content and no callback, so the response is ignored.
            analyticsApi.requestSender.send(
                url = url,
                content = "",
                callback = null
            )
        }
            .onFailure {
                // The caller of onEvent never sees the failure; it is only logged.
                logger.logThrowable("Request failed", it)
            }
    }
}
