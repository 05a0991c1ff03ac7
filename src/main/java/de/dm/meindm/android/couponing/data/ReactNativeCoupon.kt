/*
 * Serializable coupon record with four required fields; every other field has a null or false
 * default, so input that lacks them still decodes.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ReactNativeCoupon(
    val couponCode: String,
    val headline: String,
    val couponId: String,
    val couponType: CouponType,
    val descriptionText: String? = null,
    val imageUrl: String? = null,
    val isGlueckskind: Boolean? = null,
    val isNew: Boolean = false,
    val promotionLabel: String? = null,
    val activated: Boolean = false
)
