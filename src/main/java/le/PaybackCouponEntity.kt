package le

import androidx.annotation.Keep

/**
 * The PAYBACK-only columns of a stored coupon (embedded in CouponEntity's row); null on dm
 * coupons.
 */
@Keep
data class PaybackCouponEntity(
    var fmcgLogoImageUrl: String? = null,
    var heroImageUrl: String? = null,
    var pointBooking: String? = null,
    var combinations: String? = null,
    var furtherHints: String? = null,
    var considerations: String? = null,
    var usefulInformation: String? = null,
    var postRedemptionUrl: String? = null,
    var notesOnRedemption: String? = null,
    var validity: String? = null,
    var usageType: Int? = null,
    var remainingUsages: Int? = null,
    var isGolden: Boolean? = null,
)
