package de.dm.meindm.android.couponing.net

import java.util.Date

/** A PAYBACK coupon as the app uses it, built from PaybackCouponApiModel. */
data class PaybackCouponDomainModel(
    val couponId: String,
    val couponCode: String?,
    val couponDescription: String,
    val offerCode: Long?,
    val validFrom: Date,
    val validUntil: Date,
    val heroImage: String?,
    val fmcgLogo: String?,
    val rank: Int,
    val redemptionTarget: String,
    val postRedemptionTarget: String?,
    val activationTarget: String?,
    val couponRedemptionCondition: String?,
    val pointBooking: String?,
    val combinations: String?,
    val furtherHints: String?,
    val considerations: String?,
    val usefulInformation: String?,
    val creationDate: Date,
    val activatedCoupon: Boolean,
    val showProductsButton: Boolean,
    val notesOnRedemption: String?,
    val validity: String?,
    val headline: String,
    val usageType: UsageType,
    val remainingUsages: Int?,
    val isGolden: Boolean,
)
