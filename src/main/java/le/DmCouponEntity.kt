package le

import androidx.annotation.Keep

/**
 * The dm-only columns of a stored coupon (embedded in CouponEntity's row); null on PAYBACK
 * coupons.
 */
@Keep
data class DmCouponEntity(
    var childId: Long? = null,
    var couponImageUrl: String? = null,
    var couponLegalLabel: String? = null,
    var couponLegalText: String? = null,
    var customerId: Long? = null,
    var programType: String? = null,
    var promotionDiscountValueDisplay: String? = null,
    var redemptionChannel: String? = null,
)
