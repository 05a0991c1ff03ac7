/*
 * Collects fixed page tracking events as singleton objects, each a BasicPageTrackingEvent built
 * with one page-name string; the objects add no members, so all tracking behaviour comes from
 * BasicPageTrackingEvent and callers just pass the matching object.
 */
package de.dm.meindm.android.tracking.events

object ReactNativePageTrackingEvent {
    object ShoppingListPageEvent : BasicPageTrackingEvent("shopping_list")

    /**
     * The store-mode detail page is reported under its own name, kept apart from the plain
     * shopping list page.
     */
    object ShoppingListDetailPageEvent : BasicPageTrackingEvent("shopping_list_store_mode")

    object ProductOverviewPageEvent : BasicPageTrackingEvent("product_overview")

    object ProductDetailPageEvent : BasicPageTrackingEvent("product_details")

    object ProductSearchPageEvent : BasicPageTrackingEvent("search")

    object ProductSearchResultPageEvent : BasicPageTrackingEvent("search_result")

    object CouponProductsLauncherPageEvent : BasicPageTrackingEvent("coupon_products_result")

    object ProductRecommendationsPageEvent : BasicPageTrackingEvent("myproducts")

    object PredictiveShoppingPageEvent : BasicPageTrackingEvent("predictive_shopping")

    object ProductStaticOverviewPageEvent : BasicPageTrackingEvent("product_static_overview")

    object ReviewImageGalleryPageEvent : BasicPageTrackingEvent("review_image_gallery")

    object ReviewDetailScreenPageEvent : BasicPageTrackingEvent("review_detail_screen")
}
