package de.dm.meindm.android.couponing.net

/** The request-time state of a dm coupon: where to activate it and whether it is activated. */
data class DmCouponTransientModel(
    val activationUrl: String,
    val activated: Boolean,
)
