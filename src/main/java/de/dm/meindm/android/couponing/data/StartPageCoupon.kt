/*
 * Immutable coupon record, decoded and encoded with kotlinx.serialization.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Only id, code, headline and type must be present when decoding; any omitted field takes its
 * default.
 */
@Serializable
@Keep
data class StartPageCoupon(
    val id: String,
    val code: String,
    val headline: String,
    val imageUrl: String? = null,
    val descriptionText: String? = null,
    val promotionLabel: String? = null,
    val incentiveValue: String? = null,
    val type: CouponType,
    val isNew: Boolean = false,
    val programType: String? = null
)
