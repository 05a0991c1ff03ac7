/*
 * Holds one stored coupon that is either a dm or a payback coupon, told apart by which of two
 * nested entities is set. Fresh coupon data is merged into an existing instance in place through
 * updateValues, which copies the shared fields and the matching nested entity and stamps the
 * caller's update date. The instance is then mapped to flat list items or detail objects for React
 * Native. Dates default to epoch zero, which stands for unset.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import le.DmCouponEntity
import le.PaybackCouponEntity

@Keep
data class CouponEntity(
    var couponDbId: Long = 0,
    var couponId: String = "",
    var active: Boolean = false,
    var showProductSearchButton: Boolean = false,
    var couponDescription: String = "",
    var validFrom: Date = INVALID_DATE,
    var validUntil: Date = INVALID_DATE,
    var creationDate: Date = INVALID_DATE,
    var couponCode: String = "",
    var offerCode: Long? = 0,
    var couponRedemptionUrl: String = "",
    var rank: Int = INVALID,
    var couponRedemptionCondition: String? = null,
    var updateDate: Date = INVALID_DATE,
    var headline: String = "",
    var isActivating: Boolean = false,

    var dmCouponEntity: DmCouponEntity? = null,
    var paybackCouponEntity: PaybackCouponEntity? = null,
) {

    /**
     * Repeats every default of the primary constructor, so a no-argument instance equals one built
     * entirely from defaults.
     */
    constructor() : this(
        couponDbId = 0,
        couponId = "",
        active = false,
        showProductSearchButton = false,
        couponDescription = "",
        validFrom = INVALID_DATE,
        validUntil = INVALID_DATE,
        creationDate = INVALID_DATE,
        couponCode = "",
        offerCode = 0,
        couponRedemptionUrl = "",
        rank = INVALID,
        couponRedemptionCondition = null,
        updateDate = INVALID_DATE,
        headline = "",
        isActivating = false,
        dmCouponEntity = null,
        paybackCouponEntity = null,
    )

    /**
     * Counts as dm only when the dm entity is set and the payback entity is not; both set, or both
     * null, falls through to payback.
     */
    fun isDmCoupon(): Boolean =
        dmCouponEntity != null && paybackCouponEntity == null

    /**
     * Anything that is not dm is treated as payback, including an instance with neither nested
     * entity.
     */
    fun isPaybackCoupon(): Boolean =
        !isDmCoupon()

    fun isNewCoupon(): Boolean {
        // An unset date on either side means the coupon is never reported as new.
        return if (updateDate == INVALID_DATE || validFrom == INVALID_DATE) {
            false
        } else {
            // Example: validFrom on day 10 and updateDate on day 14 differ by 4 days, within the
            // 5-day limit, so the coupon is new. An updateDate earlier than validFrom gives a
            // negative difference and also counts as new.
            updateDate.time - validFrom.time <= NEW_TIME_IN_MILLIS
        }
    }

    /**
     * Payback coupons, and dm coupons whose display value is null, yield an empty string.
     */
    fun getSavingValue(): String =
        if (!isDmCoupon())
            ""
        else
            dmCouponEntity?.promotionDiscountValueDisplay ?: ""

    fun updateValues(
        couponEntity: CouponEntity,
        updateDate: Date,
    ): CouponEntity {
        // Merges only when both coupons are the same kind and returns this same mutated object;
        // mismatched kinds leave this unchanged.
        return when {
            isDmCoupon() &&
                couponEntity.isDmCoupon() -> updateDmCoupon(couponEntity, updateDate)

            !isDmCoupon() &&
                !couponEntity.isDmCoupon() -> updatePaybackCoupon(couponEntity, updateDate)

            else -> this
        }
    }

    /**
     * couponId, couponDbId, isActivating and the nested entities are left untouched here, and
     * updateDate takes the caller's date rather than the incoming coupon's.
     */
    private fun updateCommonAttributes(
        couponEntity: CouponEntity,
        date: Date,
    ): CouponEntity {
        this.active = couponEntity.active
        this.couponDescription = couponEntity.couponDescription
        this.validFrom = couponEntity.validFrom
        this.validUntil = couponEntity.validUntil
        this.creationDate = couponEntity.creationDate
        this.couponCode = couponEntity.couponCode
        this.offerCode = couponEntity.offerCode
        this.couponRedemptionUrl = couponEntity.couponRedemptionUrl
        this.rank = couponEntity.rank
        this.headline = couponEntity.headline
        this.showProductSearchButton = couponEntity.showProductSearchButton
        this.couponRedemptionCondition = couponEntity.couponRedemptionCondition
        this.updateDate = date

        return this
    }

    private fun updateDmCoupon(
        couponEntity: CouponEntity,
        date: Date,
    ): CouponEntity {
        // The nested entity is replaced wholesale, even with null, which would make this coupon
        // read as payback afterwards.
        this.dmCouponEntity = couponEntity.dmCouponEntity

        return updateCommonAttributes(couponEntity, date)
    }

    private fun updatePaybackCoupon(
        couponEntity: CouponEntity,
        date: Date,
    ): CouponEntity {
        this.paybackCouponEntity = couponEntity.paybackCouponEntity

        return updateCommonAttributes(couponEntity, date)
    }

    /**
     * Dm items carry the coupon image, the Glueckskind flag and the promotion label, while payback
     * items use the hero image and leave those unset.
     */
    fun convertToReactNativeCoupon() =
        if (isDmCoupon()) {
            ReactNativeCoupon(
                couponCode = couponCode,
                headline = headline,
                couponId = couponId,
                couponType = CouponType.DM,
                descriptionText = couponDescription,
                imageUrl = dmCouponEntity?.couponImageUrl,
                isGlueckskind = dmCouponEntity?.let { it.programType == "GLUECKSKIND" },
                isNew = isNewCoupon(),
                promotionLabel = getSavingValue(),
                activated = active,
            )
        } else {
            ReactNativeCoupon(
                couponCode = couponCode,
                headline = headline,
                couponId = couponId,
                couponType = CouponType.PAYBACK,
                descriptionText = couponDescription,
                imageUrl = paybackCouponEntity?.heroImageUrl,
                isNew = isNewCoupon(),
                activated = active,
            )
        }

    fun convertToReactNativeCouponDetails(): ReactNativeCouponDetails {
        // Dm details show the discount display value as the short text, while payback details show
        // the coupon description.
        val shortDescription = if (isDmCoupon()) dmCouponEntity?.promotionDiscountValueDisplay else couponDescription
        // Each details block is built only when its nested entity is present, so the result can
        // carry both blocks or neither.
        val dmDetails = dmCouponEntity?.let {
            ReactNativeDmCouponDetails(
                it.promotionDiscountValueDisplay,
                it.redemptionChannel.orEmpty(),
                it.programType.orEmpty(),
                it.couponImageUrl,
                couponDescription,
                couponRedemptionCondition,
                it.couponLegalLabel,
                it.couponLegalText,
            )
        }
        // A null isGolden counts as false, and a missing usage type falls back to the INVALID
        // value.
        val paybackDetails = paybackCouponEntity?.let {
            ReactNativePaybackCouponDetails(
                it.heroImageUrl,
                it.fmcgLogoImageUrl,
                it.isGolden == true,
                couponDescription,
                couponRedemptionCondition,
                it.combinations,
                it.considerations,
                it.validity,
                it.notesOnRedemption,
                it.postRedemptionUrl,
                it.usageType ?: PaybackUsageType.INVALID.value,
                it.remainingUsages,
                it.pointBooking,
                it.usefulInformation,
                it.furtherHints,
            )
        }
        return ReactNativeCouponDetails(
            couponId,
            headline,
            couponCode,
            validUntil,
            active,
            shortDescription,
            isNewCoupon(),
            rank,
            validFrom,
            creationDate,
            showProductSearchButton,
            dmDetails,
            paybackDetails,
        )
    }

    companion object {
        const val TAG = "CouponEntity"
        /**
         * Default rank before real data is merged in.
         */
        const val INVALID = -1

        // Maximum time between validFrom and updateDate for a coupon to count as new
        private val NEW_TIME_IN_MILLIS = 5.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        /**
         * Epoch zero marks an unset date, and isNewCoupon compares against it by equality.
         */
        private val INVALID_DATE = Date(0)
    }
}
