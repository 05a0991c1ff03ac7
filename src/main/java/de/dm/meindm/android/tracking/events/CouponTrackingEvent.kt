/*
 * Coupon events share the event name coupon, and nested subclasses fix the type. toMap adds type,
 * coupon code and offer id to the base entry.
 */
package de.dm.meindm.android.tracking.events

abstract class CouponTrackingEvent(
    val type: String,
    val couponCode: String,
    val offerId: String,
    val childId: String,
    val isDmCoupon: Boolean,
) : AbstractCustomTrackingEvent(EVENT_NAME) {
    override fun toMap(): Map<String, String> {
        return super.toMap() + mutableMapOf(
            TYPE_KEY to type,
            COUPON_CODE_KEY to couponCode,
            OFFER_ID_KEY to offerId,
        ).apply {
            // Example: CouponSeen("A1") has isDmCoupon false, so its map holds event, type
            // coupon_seen, coupon_code A1 and an empty offer_id, with no child_id.
            when {
                isDmCoupon -> put(CHILD_ID_KEY, childId)
            }
        }
    }

    companion object {
        private const val EVENT_NAME = "coupon"

        private const val TYPE_KEY = "type"
        private const val CHILD_ID_KEY = "child_id"
        private const val COUPON_CODE_KEY = "coupon_code"
        private const val OFFER_ID_KEY = "offer_id"
    }

    class CouponSeen(couponCode: String) : CouponTrackingEvent(
        type = "coupon_seen",
        couponCode = couponCode,
        offerId = "",
        childId = "",
        isDmCoupon = false,
    )
}
