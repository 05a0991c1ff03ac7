/*
 * Represents one coupon, which is either a dm coupon (dmCouponInfo set and paybackCouponInfo null)
 * or, in every other case, a Payback coupon. updateValues merges fresh values from another coupon
 * of the same kind into this object in place. It leaves couponDbId and isActivating as they were
 * and stamps the caller's time as updateDate. convertToStartPageCoupon maps either kind to a
 * StartPageCoupon. isNewCoupon measures updateDate against validFrom. Dates default to epoch zero,
 * which marks them as unset.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep
import couponinfo.DmCouponInfo
import couponinfo.PaybackCouponInfo
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Keep
data class Coupon(
    var couponDbId: Long = 0,
    var active: Boolean = false,
    var couponDescription: String = "",
    var validFrom: Date = INVALID_DATE,
    var validUntil: Date = INVALID_DATE,
    var creationDate: Date = INVALID_DATE,
    var couponCode: String = "",
    var offerCode: Long? = 0,
    var couponRedemptionUrl: String = "",
    var rank: Int = -1,
    var couponRedemptionCondition: String? = null,
    var updateDate: Date = INVALID_DATE,
    var headline: String = "",
    var isActivating: Boolean = false,
    var dmCouponInfo: DmCouponInfo? = null,
    var paybackCouponInfo: PaybackCouponInfo? = null,
) {
    companion object {
        const val INVALID: Int = -1
        /**
         * Five days in milliseconds, which is 432,000,000.
         */
        private val NEW_TIME_IN_MILLIS = 5.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        /**
         * Epoch zero acts as the unset marker; isNewCoupon compares against it with Date equality.
         */
        private val INVALID_DATE = Date(0L)
        const val TAG = "Coupon"
    }

    /**
     * Copies every shared field except couponDbId, isActivating and the two info objects, which
     * the kind-specific callers copy. It returns this so the callers can return the result
     * directly.
     */
    private fun updateCommonAttributes(
        coupon: Coupon,
        now: Date,
    ): Coupon {
        active = coupon.active
        couponDescription = coupon.couponDescription
        validFrom = coupon.validFrom
        validUntil = coupon.validUntil
        creationDate = coupon.creationDate
        couponCode = coupon.couponCode
        offerCode = coupon.offerCode
        couponRedemptionUrl = coupon.couponRedemptionUrl
        rank = coupon.rank
        headline = coupon.headline
        couponRedemptionCondition = coupon.couponRedemptionCondition
        // Takes the time passed by the caller, not coupon.updateDate.
        updateDate = now
        return this
    }

    private fun updateDmCoupon(
        coupon: Coupon,
        now: Date,
    ): Coupon {
        dmCouponInfo = coupon.dmCouponInfo
        return updateCommonAttributes(coupon, now)
    }

    private fun updatePaybackCoupon(
        coupon: Coupon,
        now: Date,
    ): Coupon {
        paybackCouponInfo = coupon.paybackCouponInfo
        return updateCommonAttributes(coupon, now)
    }

    /**
     * For a Payback coupon the short description is couponDescription and the Payback value goes
     * into valueSuffix instead of valueString.
     */
    fun convertToStartPageCoupon(): StartPageCoupon =
        if (isDmCoupon()) {
            StartPageCoupon(
                couponDbId.toString(),
                couponCode,
                headline,
                imageUrl = dmCouponInfo?.imageUrl,
                shortDescription = dmCouponInfo?.shortDescription,
                valueString = getSavingValue(),
                type = CouponType.DM,
                billingModelType = dmCouponInfo?.programType?.name,
            )
        } else {
            StartPageCoupon(
                couponDbId.toString(),
                couponCode,
                headline,
                imageUrl = paybackCouponInfo?.imageUrl,
                shortDescription = couponDescription,
                valueSuffix = paybackCouponInfo?.value?.toString(),
                type = CouponType.PAYBACK,
            )
        }

    /**
     * Returns an empty string for Payback coupons and for dm coupons without a savingValue.
     */
    fun getSavingValue(): String =
        if (isDmCoupon()) {
            dmCouponInfo?.savingValue ?: ""
        } else {
            ""
        }

    /**
     * With validFrom at day 0, an updateDate at exactly day 5 gives a difference of 432,000,000,
     * which is not above the limit, so the coupon is new; at day 6 it is not. An updateDate before
     * validFrom gives a negative difference, which also counts as new.
     */
    fun isNewCoupon(): Boolean =
        (updateDate != INVALID_DATE) && (validFrom != INVALID_DATE) && updateDate.time - validFrom.time <= NEW_TIME_IN_MILLIS

    /**
     * Attention: This implementation does not guarantee that [couponDbId] will have already be set for new coupons!
     */
    fun updateValues(
        coupon: Coupon,
        updateDate: Date,
    ): Coupon =
        when {
            // Both coupons must be of the same kind. For mixed kinds the else branch returns this
            // unchanged.
            isDmCoupon() && coupon.isDmCoupon() -> updateDmCoupon(coupon, updateDate)
            !isDmCoupon() && !coupon.isDmCoupon() -> updatePaybackCoupon(coupon, updateDate)

            else -> this
        }

    /**
     * A coupon with both info objects set, or with neither, does not count as a dm coupon.
     */
    fun isDmCoupon() = (dmCouponInfo != null) && (paybackCouponInfo == null)

    fun isPaybackCoupon() = !isDmCoupon()
}
