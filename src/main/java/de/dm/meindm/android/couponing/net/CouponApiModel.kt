/*
 * Serializable coupon response: both coupon lists default to empty when missing and the error
 * defaults to null, while serverTimestamp is required and parsed by DateSerializer.
 */
package de.dm.meindm.android.couponing.net

import java.util.Date
import kotlinx.serialization.Serializable
import serializers.DateSerializer

@Serializable
data class CouponApiModel (
    val dmCoupons: List<DmCouponApiModel>? = listOf(),
    val paybackCoupons: List<PaybackCouponApiModel>? = listOf(),
    val paybackError: CouponError? = null,
    @Serializable(with = DateSerializer::class) val serverTimestamp: Date,
)
