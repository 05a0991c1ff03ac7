/*
 * Holds one coupon as decoded from JSON with kotlinx.serialization and turns it into a
 * PaybackCouponDomainModel. Every constructor parameter has a default, so a field missing from the
 * payload falls back to an empty string, -1, false, null or DateSerializer.DEFAULT_DATE instead of
 * failing the decode. The nested link classes carry the redemption URLs. postRedemptionUrl is read
 * from them once, at construction, and then passed with the other fields into the domain model,
 * which is built lazily. equals, hashCode and toString are written by hand over the constructor
 * fields because these are plain classes, not data classes.
 */
package de.dm.meindm.android.couponing.net

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import serializers.DateSerializer

/**
 * The three dates pass through DateSerializer in both directions, and the JSON key "_links" maps
 * to links. The default links has no post-redemption target, so postRedemptionUrl is null when
 * "_links" is absent.
 */
@Serializable
class PaybackCouponApiModel(
    internal val couponId: String = "",
    internal val couponCode: String? = "",
    internal val couponDescription: String = "",
    @Serializable(with = DateSerializer::class) internal val validFrom: Date = DateSerializer.DEFAULT_DATE,
    @Serializable(with = DateSerializer::class) internal val validUntil: Date = DateSerializer.DEFAULT_DATE,
    @Serializable(with = DateSerializer::class) internal val creationDate: Date = DateSerializer.DEFAULT_DATE,
    internal val heroImageUrl: String? = null,
    internal val fmcgLogoImageUrl: String? = null,
    internal val rank: Int = -1,
    internal val offerCode: Long? = null,
    internal val couponRedemptionCondition: String? = null,
    internal val pointBooking: String? = null,
    internal val combinations: String? = null,
    internal val furtherHints: String? = null,
    internal val considerations: String? = null,
    internal val usefulInformation: String? = null,
    @SerialName("_links") internal val links: PaybackLinks = PaybackLinks(UrlRemote("")),
    internal val activated: Boolean = false,
    internal val showProductsButton: Boolean = false,
    internal val notesOnRedemption: String? = null,
    internal val validity: String? = null,
    internal val headline: String = "",
    internal val usageType: Int = -1,
    internal val remainingUsages: Int? = null,
    internal val isGolden: Boolean = false,
) {

    // Serialized as well; defaults to the href of the post-redemption link
    val postRedemptionUrl = links.postRedemption?.href

    /**
     * Compares all 25 constructor fields and leaves out postRedemptionUrl and deferred.
     * postRedemptionUrl is derived from links, which is compared, and each instance owns its own
     * Lazy, so comparing deferred would make two otherwise equal coupons unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaybackCouponApiModel) return false
        return couponId == other.couponId
                && couponCode == other.couponCode
                && couponDescription == other.couponDescription
                && validFrom == other.validFrom
                && validUntil == other.validUntil
                && creationDate == other.creationDate
                && heroImageUrl == other.heroImageUrl
                && fmcgLogoImageUrl == other.fmcgLogoImageUrl
                && rank == other.rank
                && offerCode == other.offerCode
                && couponRedemptionCondition == other.couponRedemptionCondition
                && pointBooking == other.pointBooking
                && combinations == other.combinations
                && furtherHints == other.furtherHints
                && considerations == other.considerations
                && usefulInformation == other.usefulInformation
                && links == other.links
                && activated == other.activated
                && showProductsButton == other.showProductsButton
                && notesOnRedemption == other.notesOnRedemption
                && validity == other.validity
                && headline == other.headline
                && usageType == other.usageType
                && remainingUsages == other.remainingUsages
                && isGolden == other.isGolden
    }

    /**
     * Folds the same 25 fields as equals, in the same order, using the multiply-by-31 scheme, so
     * equal coupons hash alike. Each null field adds 0, and Int arithmetic wraps silently on
     * overflow. For example, two leading fields hashing to 5 and 7 give 31 * 5 + 7 = 162 before
     * the next step.
     */
    override fun hashCode(): Int {
        var result = couponId.hashCode()
        result = 31 * result + (couponCode?.hashCode() ?: 0)
        result = 31 * result + couponDescription.hashCode()
        result = 31 * result + validFrom.hashCode()
        result = 31 * result + validUntil.hashCode()
        result = 31 * result + creationDate.hashCode()
        result = 31 * result + (heroImageUrl?.hashCode() ?: 0)
        result = 31 * result + (fmcgLogoImageUrl?.hashCode() ?: 0)
        result = 31 * result + rank.hashCode()
        result = 31 * result + (offerCode?.hashCode() ?: 0)
        result = 31 * result + (couponRedemptionCondition?.hashCode() ?: 0)
        result = 31 * result + (pointBooking?.hashCode() ?: 0)
        result = 31 * result + (combinations?.hashCode() ?: 0)
        result = 31 * result + (furtherHints?.hashCode() ?: 0)
        result = 31 * result + (considerations?.hashCode() ?: 0)
        result = 31 * result + (usefulInformation?.hashCode() ?: 0)
        result = 31 * result + links.hashCode()
        result = 31 * result + activated.hashCode()
        result = 31 * result + showProductsButton.hashCode()
        result = 31 * result + (notesOnRedemption?.hashCode() ?: 0)
        result = 31 * result + (validity?.hashCode() ?: 0)
        result = 31 * result + headline.hashCode()
        result = 31 * result + usageType.hashCode()
        result = 31 * result + (remainingUsages?.hashCode() ?: 0)
        result = 31 * result + isGolden.hashCode()
        return result
    }

    /**
     * Prints the same fields as equals. postRedemptionUrl appears only inside links, through
     * PaybackLinks.toString.
     */
    override fun toString(): String {
        return "PaybackCouponApiModel(" +
                "couponId=$couponId, " +
                "couponCode=$couponCode, " +
                "couponDescription=$couponDescription, " +
                "validFrom=$validFrom, " +
                "validUntil=$validUntil, " +
                "creationDate=$creationDate, " +
                "heroImageUrl=$heroImageUrl, " +
                "fmcgLogoImageUrl=$fmcgLogoImageUrl, " +
                "rank=$rank, " +
                "offerCode=$offerCode, " +
                "couponRedemptionCondition=$couponRedemptionCondition, " +
                "pointBooking=$pointBooking, " +
                "combinations=$combinations, " +
                "furtherHints=$furtherHints, " +
                "considerations=$considerations, " +
                "usefulInformation=$usefulInformation, " +
                "links=$links, " +
                "activated=$activated, " +
                "showProductsButton=$showProductsButton, " +
                "notesOnRedemption=$notesOnRedemption, " +
                "validity=$validity, " +
                "headline=$headline, " +
                "usageType=$usageType, " +
                "remainingUsages=$remainingUsages, " +
                "isGolden=$isGolden" +
                ")"
    }

    /**
     * request_redemption has no default, so an "_links" object without it fails to decode.
     * post_redemption_target may be absent and then stays null.
     */
    @Serializable
    class PaybackLinks(
        @SerialName("request_redemption") val requestRedemption: UrlRemote,
        @SerialName("post_redemption_target") val postRedemption: PostRedemptionTarget? = null,
    ) {

        /**
         * Two link sets are equal when both request links match and both targets match, which
         * includes the case where both targets are null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaybackLinks) return false
            return requestRedemption == other.requestRedemption && postRedemption == other.postRedemption
        }

        /**
         * Combines the hash of the request link's href with the target's hash, using 0 when there
         * is no target.
         */
        override fun hashCode() = requestRedemption.href.hashCode() * 31 + (postRedemption?.hashCode() ?: 0)

        override fun toString(): String {
            return "PaybackLinks(requestRedemption=$requestRedemption, postRedemption=$postRedemption)"
        }
    }

    /**
     * Here href may be null too. postRedemptionUrl is therefore null in two cases: when the target
     * is missing, or when the target has no href.
     */
    @Serializable
    class PostRedemptionTarget(
        val href: String? = null,
    ) {

        /**
         * Targets are equal exactly when their hrefs are equal, so two targets without an href
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PostRedemptionTarget) return false
            return href == other.href
        }

        override fun hashCode() = href?.hashCode() ?: 0
        override fun toString(): String {
            return "PostRedemptionTarget(href=$href)"
        }
    }


    // Domain model, built on first access
    @Transient
    val deferred = lazy {
        // Built once per instance, on the first read of deferred.value. Kotlin's default lazy mode
        // is synchronized, so concurrent readers get the same object. @Transient keeps deferred
        // out of serialized output, and each decoded instance gets a fresh Lazy. activationTarget
        // is always null from this model, and redemptionTarget comes from the required request
        // link.
        return@lazy PaybackCouponDomainModel(
            couponId = couponId,
            couponCode = couponCode,
            couponDescription = couponDescription,
            offerCode = offerCode,
            validFrom = validFrom,
            validUntil = validUntil,
            heroImage = heroImageUrl,
            fmcgLogo = fmcgLogoImageUrl,
            rank = rank,
            redemptionTarget = links.requestRedemption.href,
            postRedemptionTarget = postRedemptionUrl,
            activationTarget = null,
            couponRedemptionCondition = couponRedemptionCondition,
            pointBooking = pointBooking,
            combinations = combinations,
            furtherHints = furtherHints,
            considerations = considerations,
            usefulInformation = usefulInformation,
            creationDate = creationDate,
            activatedCoupon = activated,
            showProductsButton = showProductsButton,
            notesOnRedemption = notesOnRedemption,
            validity = validity,
            headline = headline,
            usageType = when (usageType) {
                -1 -> UsageType.UNKNOWN
                // The raw code maps as 0 to A_LA_CARTE and 1 to HAS_CHARGES. The default -1 and
                // any other value, such as 2, become UNKNOWN.
                0 -> UsageType.A_LA_CARTE
                1 -> UsageType.HAS_CHARGES
                else -> UsageType.UNKNOWN
            },
            remainingUsages = remainingUsages,
            isGolden = isGolden
        )
    }

    companion object {

        const val TAG = "PaybackCouponApiModel"

        /**
         * Returns true only for a non-null string with at least one non-whitespace character. For
         * example, null, "" and "  " give false, while " a" gives true.
         */
        fun hasText(s: String?) = !(s.isNullOrBlank())
    }
}
