/*
 * Describes a Payback coupon's details as a serializable data class, where only isGolden,
 * couponDescription and usageType are required and every other field may be null.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ReactNativePaybackCouponDetails(
    val heroImageUrl: String?,
    val fmcgLogoImageUrl: String?,
    val isGolden: Boolean,
    val couponDescription: String,
    val couponRedemptionCondition: String?,
    val combinations: String?,
    val considerations: String?,
    val validity: String?,
    val notesOnRedemption: String?,
    val post_redemption_target: String?,
    val usageType: Int,
    val remainingUsages: Int?,
    val pointBooking: String?,
    val usefulInformation: String?,
    val furtherHints: String?
)
