/*
 * Holds one coupon's details as a serializable value, converting its three dates through
 * DateSerializer and carrying optional nested details of two kinds.
 */
package de.dm.meindm.android.couponing.data

import serializers.DateSerializer
import androidx.annotation.Keep
import java.util.Date
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ReactNativeCouponDetails (
    val couponId: String,
    val headline: String,
    val couponCode: String,

    @Serializable(with = DateSerializer::class)
    val validUntil: Date,
    val activated: Boolean,
    val subtext: String?,
    val isNew: Boolean,
    val rank: Int,

    @Serializable(with = DateSerializer::class)
    val validFrom: Date,

    @Serializable(with = DateSerializer::class)
    val creationDate: Date,

    val showProductsButton: Boolean,
    val dmCouponDetails: ReactNativeDmCouponDetails?,
    val paybackCouponDetails: ReactNativePaybackCouponDetails?
)
