/*
 * Deserializes a payload combining dm and Payback coupon lists, an optional Payback error and a
 * server timestamp parsed by a custom serializer.
 */
package de.dm.meindm.android.couponing.net

import java.util.Date
import serializers.DateSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MixedRemoteCoupon(
    val dmCoupons: List<RemoteDmCoupon>? = emptyList(),
    val paybackCoupons: List<RemotePaybackCoupon>? = emptyList(),
    val paybackError: CouponError? = null,
    @Serializable(with = DateSerializer::class) val serverTimestamp: Date,
)
