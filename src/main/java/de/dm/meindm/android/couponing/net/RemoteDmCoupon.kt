/*
 * Describes a coupon as decoded from a network payload with kotlinx.serialization. Every property
 * has a default, so a payload missing a field still decodes: dates go through DateSerializer, and
 * the _links object maps to CouponLinks.
 */
package de.dm.meindm.android.couponing.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.DateSerializer
import java.util.Date

/**
 * A coupon decoded without a markers field carries the INVALID marker, and one without a rank gets
 * -1.
 */
@Serializable
data class RemoteDmCoupon(
    val couponCode: String = "",
    val customerId: Long? = null,
    val offerCode: Long? = null,
    val headline: String = "",
    val description: String = "",
    val legalLabel: String? = null,
    val legalText: String? = null,
    val redemptionCondition: String = "",
    val promotionDiscountValueDisplay: String? = null,
    @Serializable(with = DateSerializer::class) val validUntil: Date = DateSerializer.DEFAULT_DATE,
    @Serializable(with = DateSerializer::class) val validFrom: Date = DateSerializer.DEFAULT_DATE,
    @Serializable(with = DateSerializer::class) val creationDate: Date = DateSerializer.DEFAULT_DATE,
    val childId: Long? = null,
    val rank: Int = -1,
    @SerialName("_links") val links: CouponLinks = CouponLinks(
        requestRedemption = UrlRemote("")
    ),
    val markers: List<String> = INVALID_MARKERS,
    val couponImages: CouponImages? = null,
    val programType: String = "",
    val redemptionChannel: String = "",
) {

    /**
     * True only for non-null text with at least one non-whitespace character, so "  " gives false;
     * it reads none of the coupon's properties.
     */
    fun hasContent(string: String?): Boolean {
        return string != null && string.isNotBlank()
    }

    /**
     * Holds the redemption link, read from the request_redemption key inside _links.
     */
    @Serializable
    data class CouponLinks(
        @SerialName("request_redemption") val requestRedemption: UrlRemote
    )

    companion object {
        /**
         * A Date built from zero milliseconds since the Unix epoch.
         */
        val EPOCH_DATE = Date(0)
        /**
         * Default for markers when the payload has none.
         */
        val INVALID_MARKERS = listOf("INVALID")
    }
}
