/*
 * Page meta information events send a type plus an optional gtin, page and keyword, and the nested
 * objects and classes fix these for each use.
 */
package de.dm.meindm.android.tracking.events

open class PageMetaInfoTrackingEvent(
    val type: String,
    val gtin: String? = null,
    val page: Int? = null,
    val keyword: String? = null,
) : AbstractCustomTrackingEvent(EVENT_NAME) {
    /**
     * Null optionals become empty strings and are then filtered out, and the filter applies only
     * to this new map, not to the base entry. Example: PaybackPayButtonVisible yields event, type
     * payback_pay and keyword visible, while a page of 0 stays as "0".
     */
    override fun toMap() = super.toMap() + mapOf(
        TYPE_KEY to type,
        GTIN_KEY to (gtin ?: ""),
        PAGE_KEY to (page?.toString() ?: ""),
        KEYWORD_KEY to (keyword ?: ""),
    ).filter { it.value.isNotEmpty() }

    object PaybackPayButtonVisible : PageMetaInfoTrackingEvent("payback_pay", keyword = "visible")

    object PaybackPayButtonHidden : PageMetaInfoTrackingEvent("payback_pay", keyword = "hidden")

    /** The coupon overview's lists (couponing/ui/overview). */
    object CouponListActivated : PageMetaInfoTrackingEvent("coupon_list", keyword = "activated")

    object CouponListNotActivated : PageMetaInfoTrackingEvent("coupon_list", keyword = "not_activated")

    /**
     * An empty bindings string leaves no keyword entry.
     */
    class CustomerCodeBinding(bindings: String) : PageMetaInfoTrackingEvent("customercode_binding", keyword = bindings)

    companion object {
        const val EVENT_NAME = "page_meta_information"

        private const val TYPE_KEY = "type"
        private const val GTIN_KEY = "gtin"
        private const val PAGE_KEY = "page"
        private const val KEYWORD_KEY = "keyword"
    }
}
