/*
 * Models one coupon as it arrives over the network, decoded with kotlinx.serialization; every
 * field has a default, so a missing JSON key gives a sentinel such as -1, an empty string,
 * DateSerializer.DEFAULT_DATE or the marker list ["INVALID"] instead of a decoding error. The
 * incentive type and whether any detail text exists are derived lazily on first read and kept out
 * of serialization by @Transient. The hand-written equals and hashCode cover the constructor
 * fields only, so the lazy holders and postRedemptionUrl never affect them.
 */
package de.dm.meindm.android.couponing.net

import de.dm.meindm.android.couponing.data.PaybackIncentiveType

import java.util.Date

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import serializers.DateSerializer

/**
 * The links property is a var, but postRedemptionUrl reads it only once, during construction, so
 * assigning new links later leaves postRedemptionUrl unchanged.
 */
@Serializable
data class RemotePaybackCoupon(
    val couponCode: String? = "",
    val incentiveValue: Float = -1F,
    val incentiveType: Int = -1,
    val couponDescription: String = "",

    @Serializable(with = DateSerializer::class)
    val validFrom: Date = DateSerializer.DEFAULT_DATE,

    @Serializable(with = DateSerializer::class)
    val validUntil: Date = DateSerializer.DEFAULT_DATE,

    @Serializable(with = DateSerializer::class)
    val creationDate: Date = DateSerializer.DEFAULT_DATE,

    val heroImageUrl: String? = null,
    val fmcgLogoImageUrl: String? = null,
    val rank: Int = -1,

    val offerCode: Long? = null,
    val couponRedemptionCondition: String? = null,
    val pointBooking: String? = null,
    val combinations: String? = null,
    val furtherHints: String? = null,
    val considerations: String? = null,
    val usefulInformation: String? = null,

    @SerialName("_links")
    var links: PaybackLinks = PaybackLinks(UrlRemote("")),

    val markers: List<String> = DEFAULT_MARKERS,
    val notesOnRedemption: String? = null,
    val validity: String? = null,
    val headline: String = "",
    val usageType: Int = -1,
    val remainingUsages: Int? = null,

    val isGolden: Boolean = false
) {

    /**
     * requestRedemption has no default, so a _links object without request_redemption fails to
     * decode; the default links value built in the constructor carries no post-redemption target,
     * which makes postRedemptionUrl null.
     */
    @Serializable
    data class PaybackLinks(
        @SerialName("request_redemption") val requestRedemption: UrlRemote,
        @SerialName("post_redemption_target") val postRedemption: PostRedemptionTarget? = null
    )

    /**
     * A target object without href decodes with href null, which also leaves postRedemptionUrl
     * null.
     */
    @Serializable
    data class PostRedemptionTarget(
        val href: String? = null
    )

    /**
     * The raw incentiveType code is mapped through fromCode at most once per instance, on the
     * first read of paybackIncentiveType; since incentiveType is a val, the cached result cannot
     * go stale.
     */
    @Transient
    private val incentiveTypeLazy =
        lazy { PaybackIncentiveType.fromCode(incentiveType) }
    val paybackIncentiveType: PaybackIncentiveType
        get() = incentiveTypeLazy.value

    @Transient
    private val hasDetailsLazy =
        lazy {
            // hasDetails is true if at least one of these six optional sections is non-null and
            // not blank; for example, pointBooking "  " with furtherHints "x" gives true because
            // of furtherHints alone, while "  " on its own gives false.
            listOf(
                couponRedemptionCondition,
                pointBooking,
                combinations,
                furtherHints,
                considerations,
                usefulInformation
            ).any { hasContent(it) }
        }
    val hasDetails: Boolean
        get() = hasDetailsLazy.value

    // Falls back to the post-redemption link target when not sent explicitly
    val postRedemptionUrl: String? = links.postRedemption?.href

    /**
     * Whitespace-only text counts as empty, the same as null.
     */
    fun hasContent(string: String?): Boolean = !string.isNullOrBlank()

    /**
     * Uses the usual 31-multiplier chain over the same fields equals compares, in the same order;
     * a null field adds 0, so a null remainingUsages and a remainingUsages of 0 hash alike, while
     * equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = couponCode?.hashCode() ?: 0
        result = 31 * result + incentiveValue.hashCode()
        result = 31 * result + incentiveType
        result = 31 * result + couponDescription.hashCode()
        result = 31 * result + validFrom.hashCode()
        result = 31 * result + validUntil.hashCode()
        result = 31 * result + creationDate.hashCode()
        result = 31 * result + (heroImageUrl?.hashCode() ?: 0)
        result = 31 * result + (fmcgLogoImageUrl?.hashCode() ?: 0)
        result = 31 * result + rank
        result = 31 * result + (offerCode?.hashCode() ?: 0)
        result = 31 * result + (couponRedemptionCondition?.hashCode() ?: 0)
        result = 31 * result + (pointBooking?.hashCode() ?: 0)
        result = 31 * result + (combinations?.hashCode() ?: 0)
        result = 31 * result + (furtherHints?.hashCode() ?: 0)
        result = 31 * result + (considerations?.hashCode() ?: 0)
        result = 31 * result + (usefulInformation?.hashCode() ?: 0)
        result = 31 * result + links.hashCode()
        result = 31 * result + markers.hashCode()
        result = 31 * result + (notesOnRedemption?.hashCode() ?: 0)
        result = 31 * result + (validity?.hashCode() ?: 0)
        result = 31 * result + headline.hashCode()
        result = 31 * result + usageType
        result = 31 * result + (remainingUsages ?: 0)
        result = 31 * result + (if (isGolden) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemotePaybackCoupon) return false

        if (couponCode != other.couponCode) return false
        // Comparing with compareTo instead of != makes NaN equal to itself, which matches the
        // bit-based Float.hashCode used above.
        if (incentiveValue.compareTo(other.incentiveValue) != 0) return false
        if (incentiveType != other.incentiveType) return false
        if (couponDescription != other.couponDescription) return false
        if (validFrom != other.validFrom) return false
        if (validUntil != other.validUntil) return false
        if (creationDate != other.creationDate) return false
        if (heroImageUrl != other.heroImageUrl) return false
        if (fmcgLogoImageUrl != other.fmcgLogoImageUrl) return false
        if (rank != other.rank) return false
        if (offerCode != other.offerCode) return false
        if (couponRedemptionCondition != other.couponRedemptionCondition) return false
        if (pointBooking != other.pointBooking) return false
        if (combinations != other.combinations) return false
        if (furtherHints != other.furtherHints) return false
        if (considerations != other.considerations) return false
        if (usefulInformation != other.usefulInformation) return false
        if (links != other.links) return false
        if (markers != other.markers) return false
        if (notesOnRedemption != other.notesOnRedemption) return false
        if (validity != other.validity) return false
        if (headline != other.headline) return false
        if (usageType != other.usageType) return false
        if (remainingUsages != other.remainingUsages) return false
        if (isGolden != other.isGolden) return false

        return true
    }

    /**
     * A single DEFAULT_MARKERS list instance is shared as the markers value of every coupon
     * decoded without markers.
     */
    companion object {
        private const val TAG = "RemotePaybackCoupon"
        private val DEFAULT_MARKERS = listOf("INVALID")
    }
}
