/*
 * Maps a TCF vendor to its nullable g value as a reusable function object.
 */
package app.consent.tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

object VendorIdSelector : (TCFVendor) -> String? {
    override fun invoke(vendor: TCFVendor): String? = vendor.g
}
