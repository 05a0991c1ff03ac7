/*
 * Packs a target, an action and a kind code into one single-argument function whose behavior kind
 * selects.
 */
package de.dm.om.omconsentsdk.usercentrics

import http.HttpClientConfig
import com.usercentrics.sdk.UsercentricsReadyStatus
import kotlin.Function

class ConsentCallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val action: Function<*>,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(status: Any?): Any? = when (kind) {
        0 -> UsercentricsConsentService.updateConsentStateOnReady(
            target as UsercentricsConsentService,
            action as () -> Unit,
            status as UsercentricsReadyStatus,
        )

        else -> {
            // For any kind other than 0, the argument must be an event; it goes to target first,
            // then to action, and the result is Unit.
            val httpResponseData = status as HttpClientConfig.Event
            (target as (Any?) -> Any?)(httpResponseData)
            (action as (Any?) -> Any?)(httpResponseData)
            Unit
        }
    }
}
