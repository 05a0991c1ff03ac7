package de.dm.om.omtracking.providers.adjust

import de.dm.om.omtracking.ThirdPartyTrackingService

/**
 * This class represents the different partners that are integrated with the Adjust SDK.
 * Each partner has its id for identification in the tracking events.
 *
 * @property thirdPartyServiceId The string id of the partner.
 */
enum class AdjustPartner(private val thirdPartyServiceId: String): ThirdPartyTrackingService {
    /**
     * getThirdPartyServiceId returns the id string, not the constant name. For example, GOOGLE_ADS
     * yields "adwords".
     */
    APPLE_ADS("apple_ads"),
    FACEBOOK("facebook"),
    GOOGLE_ADS("adwords"),
    GOOGLE_MARKETING_PLATFORM("google_marketing_platform"),
    SNAPCHAT("snapchat"),
    TENCENT("tencent"),
    TIKTOK_SAN("tiktok_san"),
    TWITTER("twitter"),
    YAHOO_GEMINI("yahoo_gemini"),
    YAHOO_JAPAN_SEARCH("yahoo_japan_search");

    override fun getThirdPartyServiceId(): String = thirdPartyServiceId
}
