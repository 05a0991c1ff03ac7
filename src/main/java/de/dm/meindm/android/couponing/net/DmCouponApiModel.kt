/*
 * Models a coupon from the API, decoded with kotlinx.serialization; every property has a default,
 * so absent keys fall back to empty strings, nulls, -1, false or DateSerializer.DEFAULT_DATE. Two
 * derived models are built lazily from these fields on first access.
 */
package de.dm.meindm.android.couponing.net

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.Transient
import serializers.DateSerializer

@Serializable
data class DmCouponApiModel(
  val couponId: String = "",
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
  @SerialName("_links") val links: CouponLinks = CouponLinks(UrlRemote("")),
  val activated: Boolean = false,
  val showProductsButton: Boolean = false,
  val couponImages: CouponImages? = null,
  val programType: String = "",
  val redemptionChannel: String = "",
) {

  /**
   * Built once, from the small image href, the discount text, and whether programType equals
   * "GLUECKSKIND"; a null couponImages or small image gives a null href.
   */
  val lazyDisplay: DmCouponDisplayModel by lazy {
    DmCouponDisplayModel(couponImages?.small?.href, promotionDiscountValueDisplay, programType == "GLUECKSKIND")
  }

  // Delegate field is kept out of Java serialization
  @delegate:Transient
  val lazyTransient: DmCouponTransientModel by lazy { DmCouponTransientModel(links.requestRedemption.href, activated) }

  /**
   * Wraps the "request_redemption" entry of the "_links" object, whose href feeds lazyTransient.
   */
  @Serializable
  data class CouponLinks(
    @SerialName("request_redemption") val requestRedemption: UrlRemote,
  )

  companion object {
    private val epochDate = Date(0)
    /**
     * True only for non-null text containing a non-whitespace character, so " " gives false and
     * "a" gives true.
     */
    fun String?.hasText() = this.isNullOrBlank().not()
  }
}
