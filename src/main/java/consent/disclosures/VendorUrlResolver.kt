/*
 * Picks a vendor URL entry: the one whose a equals settings.d, otherwise the one whose a is "en",
 * otherwise the first entry, and null when the list is empty.
 */
package consent.disclosures

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.tcf.core.model.gvl.VendorUrl

internal object VendorUrlResolver {
    fun findVendorUrl(vendor: TCFVendor, settings: UsercentricsSettings): VendorUrl? {
        val langMatchingUrl = vendor.w.find { it.a == settings.d }
        val defaultLangUrl = vendor.w.find { it.a == "en" }
        val firstUrl = vendor.w.firstOrNull()
        return langMatchingUrl ?: defaultLangUrl ?: firstUrl
    }
}
