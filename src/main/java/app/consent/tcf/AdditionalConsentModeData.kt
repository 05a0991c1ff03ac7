/*
 * Bundles an additional-consent string with its list of ad-tech providers.
 */
package app.consent.tcf

import com.usercentrics.sdk.AdTechProvider

data class AdditionalConsentModeData(
    val acString: String,
    val adTechProviders: List<AdTechProvider>
)
