package de.dm.meindm.android.couponing.net

/** What the coupon screens show of a dm coupon beyond its texts: picture, saving label and program. */
data class DmCouponDisplayModel(
    val imageUrl: String?,
    val savingValue: String?,
    val isGlueckskind: Boolean,
)
