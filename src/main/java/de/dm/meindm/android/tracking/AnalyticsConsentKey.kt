/*
 * Consent categories for analytics and advertising providers; each constant carries its own string
 * key in id.
 */
package de.dm.meindm.android.tracking

enum class AnalyticsConsentKey(val id: String) {
    Analytics("consent_google_analytics"),
    GoogleAds("consent_google_ads"),
    GoogleRemarketing("consent_google_remarketing"),
    Meta("consent_facebook"),
    TikTok("consent_tiktok"),
}
