package consent4

/**
 * The consent services (template ids) whose consents the trackers read, with the Adjust partner
 * each one stands for. The real template ids are not in the decompiled code, so these ids are the
 * app's names for them; the consent SDK stand-in asks about the same ids.
 */
enum class ServiceId(val serviceId: String, val thirdPartyServiceId: String? = null) {
    GOOGLE_ANALYTICS_LOGGED_IN("google-analytics-logged-in"),
    GOOGLE_ANALYTICS_LOGGED_OUT("google-analytics-logged-out"),
    GOOGLE_CONVERSION("google-conversion", "adwords"),
    GOOGLE_REMARKETING("google-remarketing", "google_marketing_platform"),
    FACEBOOK("facebook", "facebook"),
    TIKTOK("tiktok", "tiktok_san"),
    SAS_LOGGED_IN("sas-logged-in"),
    SAS_LOGGED_OUT("sas-logged-out");

    companion object {
        val services: List<ServiceId> get() = entries
    }
}
