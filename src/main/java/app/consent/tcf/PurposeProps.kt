/*
 * Pairs a TCF purpose with its consent and legitimate-interest checked states.
 */
package app.consent.tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

data class PurposeProps(
        val checked: Boolean,
        val legitimateInterestChecked: Boolean,
        val purpose: TCFPurpose
)
