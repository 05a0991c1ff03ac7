/*
 * Per-vendor TCF state: the vendor together with its consent and legitimate-interest checkbox
 * states.
 */
package app.consent.tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

data class VendorProps(
    val checked: Boolean,
    val legitimateInterestChecked: Boolean,
    val vendor: TCFVendor
)
