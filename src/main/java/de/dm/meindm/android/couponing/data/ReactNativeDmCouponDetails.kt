/*
 * Carries coupon detail fields as a kotlinx-serializable data class, kept by @Keep so code
 * shrinkers leave it in place.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Properties have no defaults, so decoding fails when a non-null field such as description is
 * missing or null.
 */
@Serializable
@Keep
data class ReactNativeDmCouponDetails(
    val promotionDiscountValueDisplay: String?,
    val redemptionChannel: String,
    val programType: String,
    val imageUrl: String?,
    val description: String,
    val redemptionCondition: String?,
    val legalLabel: String?,
    val legalText: String?
)
