/*
 * Declares page-view tracking events identified only by a page name, which is also the event name.
 * Each screen has a singleton object nested here that passes its fixed page string, and callers
 * pick the object for the page being shown. No payload map is built for these events.
 */
package de.dm.meindm.android.tracking.events

import android.annotation.SuppressLint

@SuppressLint("SyntheticAccessor")
open class BasicPageTrackingEvent(open val name: String) : TrackingEvent {
    /**
     * Reads name through its getter, so a subclass that overrides the open name property also
     * changes the reported event name.
     */
    override val eventName: String
        get() = name

    /**
     * Prints the runtime class, for example StartPageEvent(home), not the enclosing class.
     */
    override fun toString() = "${javaClass.simpleName}($name)"

    // Home
    object StartPageEvent : BasicPageTrackingEvent("home")

    // Profile
    object MyDmPageEvent : BasicPageTrackingEvent("mydm")
    object SettingsPageEvent : BasicPageTrackingEvent("settings")
    object AccountsPageEvent : BasicPageTrackingEvent("accounts")
    object PurchasesPageEvent : BasicPageTrackingEvent("purchases")
    object GlueckskindPageEvent : BasicPageTrackingEvent("glueckskind")
    object EbonDetailPageEvent : BasicPageTrackingEvent("ebon_details")
    object OrderDetailPageEvent : BasicPageTrackingEvent("order_details")
    object EbonListPageEvent : BasicPageTrackingEvent("ebon_list")
    object OrderListPageEvent : BasicPageTrackingEvent("order_list")
    object PaybackPageEvent : BasicPageTrackingEvent("payback")

    // Store commons
    object StoreFinderPageEvent : BasicPageTrackingEvent("storefinder")

    // Settings
    object PrivacyPageEvent : BasicPageTrackingEvent("privacy")
    /**
     * The page string need not match the object name, and this one reports agb.
     */
    object TermsAndConditionsPageEvent : BasicPageTrackingEvent("agb")
    /**
     * Page strings mix camelCase and snake_case, and each is sent exactly as written.
     */
    object AccessibilityLinkPageEvent : BasicPageTrackingEvent("accessibilityLink")
    object LicensesPageEvent : BasicPageTrackingEvent("license")
    object LegalNoticePageEvent : BasicPageTrackingEvent("imprint")
    object TermsOfUsePageEvent : BasicPageTrackingEvent("conditions")

    object DisposalOfOldEquipmentPageEvent : BasicPageTrackingEvent("disposalOfOldEquipment")

    // Coupons
    object CouponDetailsPageEvent : BasicPageTrackingEvent("coupon_details")
    object CouponsPageEvent : BasicPageTrackingEvent("coupons")
    object CustomerWifiPageEvent : BasicPageTrackingEvent("customer_wifi")

    // Cart
    object CartPageEvent : BasicPageTrackingEvent("shoppingcart")

    // Interests / Zielgruppen
    object InterestsScreenPageEvent : BasicPageTrackingEvent("my_interests")

    // Categories
    object CategoriesPageEvent : BasicPageTrackingEvent("categories")

    // Scanned Coupon
    object ScannedCouponPageEvent : BasicPageTrackingEvent("qrcode_scan")

    object StoreModePageEvent : BasicPageTrackingEvent("todo storemode")
}
