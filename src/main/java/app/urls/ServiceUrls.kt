/*
 * Resolves the base URL for each backend service from the network mode, with an alternative source
 * in domains. Each getter re-evaluates on every read instead of caching.
 */
package app.urls

import app.network.NetworkMode
import com.usercentrics.sdk.UsercentricsDomains

// Custom domains win over the built-in endpoints, except for the session pixel.
class ServiceUrls(
    private val networkMode: NetworkMode,
    private val domains: UsercentricsDomains
) : NetworkResolver {

    override val aggregatorUrl: String
        get() = if (!domains.a()) when (networkMode) {
            NetworkMode.GLOBAL -> "https://aggregator.service.usercentrics.eu"
            NetworkMode.EU -> "https://aggregator.eu.usercentrics.eu"
        } else domains.a

    override val consentApiUrl: String
        get() = if (!domains.a()) when (networkMode) {
            NetworkMode.GLOBAL -> "https://consent-api.service.consent.usercentrics.eu"
            NetworkMode.EU -> "https://consent-api.service.consent.eu1.usercentrics.eu"
        } else domains.d

    override val configUrl: String
        get() = if (!domains.a()) when (networkMode) {
            NetworkMode.GLOBAL -> "https://api.usercentrics.eu"
            NetworkMode.EU -> "https://config.eu.usercentrics.eu"
        } else domains.b

    override val sessionPixelUrl: String
        get() = when (networkMode) {
            NetworkMode.GLOBAL -> "https://app.usercentrics.eu/session/1px.png"
            NetworkMode.EU -> "https://app.eu.usercentrics.eu/session/1px.png"
        }

    override val uctUrl: String
        get() = if (!domains.a()) when (networkMode) {
            NetworkMode.GLOBAL -> "https://uct.service.usercentrics.eu"
            NetworkMode.EU -> "https://uct.eu.usercentrics.eu"
        } else domains.c
}
