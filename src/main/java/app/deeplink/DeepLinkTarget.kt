package app.deeplink

import android.net.Uri
import de.dm.meindm.android.R
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

/**
 * Where a deep link leads: `dm://<host><path>`, or an app link whose `appPageType` is the host.
 * HandleDeepLinks dispatches on the declaration order, so the order must not change. The entries
 * that HandleDeepLinks handles by ordinal (1, 2, 5, 7, 9-11, 13, 15-19, 21, 23, 25, 28-31) follow
 * its branches and the names it uses (PRODUCTS, SEARCH, COUPONLIST_ACTIVATED, MY_DM); the others
 * are named after the app's tabs and screens (the original names are not known).
 * A tab target selects its tab ([destinationId], the bottom navigation item); screens that are not
 * in the navigation graph yet have no ids, and their links only log and track.
 */
enum class DeepLinkTarget(
    val host: String,
    val path: String? = null,
    val requiresLogin: Boolean = false,
    val destinationId: Int? = null,
    val loggedInIds: List<Int> = emptyList(),
    val loggedOutIds: List<Int> = loggedInIds,
) {
    START("start", destinationId = R.id.navigation_start),
    AB_TEST_OVERRIDE("abtest"),
    AB_TEST_RESET("abtestreset"),
    CART("cart", destinationId = R.id.navigation_cart),
    PRODUCTS("products", loggedInIds = listOf(R.id.nav_graph_product_overview)),
    PRODUCT_DETAIL("productdetails", loggedInIds = listOf(R.id.nav_graph_product_detail)),
    SEARCH("search", loggedInIds = listOf(R.id.nav_graph_product_search)),
    SEARCH_RESULT("searchresult", loggedInIds = listOf(R.id.nav_graph_product_search_result)),
    COUPON_CENTER("couponcenter", destinationId = R.id.navigation_coupons),
    COUPONLIST("couponslist", destinationId = R.id.navigation_coupons, loggedInIds = listOf(R.id.couponCenterFragment)),
    COUPONLIST_ACTIVATED("couponslist", "/activated", destinationId = R.id.navigation_coupons, loggedInIds = listOf(R.id.couponCenterFragment)),
    COUPON_DETAIL("coupondetail", loggedInIds = listOf(R.id.couponDetailFragment)),
    MY_DM("mydm", destinationId = R.id.navigation_mydm),
    ACCOUNT_ACTIVATION("accountactivation", destinationId = R.id.navigation_mydm, loggedInIds = listOf(R.id.myDmFragment)),
    CUSTOMER_CODE("customercode", requiresLogin = true, loggedInIds = listOf(R.id.customerCodeFragment)),
    CUSTOMER_CARD("customercard", requiresLogin = true),
    PAYBACK_BACKLINK_SUCCESS("paybackpay", "/success", requiresLogin = true),
    PAYBACK_BACKLINK_NOPAY("paybackpay", "/nopay", requiresLogin = true),
    PAYBACK_BACKLINK_TIMEOUT("paybackpay", "/timeout", requiresLogin = true),
    TILDA("tilda", requiresLogin = true, loggedInIds = listOf(R.id.nav_graph_payback)),
    SETTINGS("settings", loggedInIds = listOf(R.id.settingsFragment)),
    GLUECKSKIND("glueckskind", loggedInIds = listOf(R.id.glueckskindRegistrationHintFragment), loggedOutIds = listOf(R.id.glueckskindBenefitFragment)),
    ACCOUNT("account"),
    NEWSLETTER("newsletter", requiresLogin = true, loggedInIds = listOf(R.id.welmeToFragment)),
    ORDER_HISTORY("orderhistory", requiresLogin = true),
    ORDER_HISTORY_DETAIL("orderhistorydetail", requiresLogin = true, loggedInIds = listOf(R.id.nav_graph_order_history_detail)),
    STORE_FINDER("storefinder", loggedInIds = listOf(R.id.storefinderFragment)),
    SCAN_AND_GO("scanandgo"),
    CONTENT_CONTAINER("content", loggedInIds = listOf(R.id.nav_graph_content_container)),
    GALDALIO_SHOW("show"),
    WEB_PAGE("page"),
    /** Not skipped while signed out: MainActivity.openMobileAppWebView asks for the login. */
    WEB_PAGE_LOGGED_IN("sessionpage"),
    /** Any link that names no target: it opens nothing. */
    UNKNOWN("");

    /** The page tracked for the link (AppTracker.handleDeepLink); none for an unknown link. */
    val trackingEvent: BasicPageTrackingEvent?
        get() = if (this == UNKNOWN) null else BasicPageTrackingEvent(name.lowercase())

    companion object {
        /**
         * The target of [host] and [path]: an entry with this exact path first, then the entry of
         * the host that takes any path (an id or a page identifier), else [UNKNOWN].
         */
        fun create(scheme: String, host: String, path: String): DeepLinkTarget {
            if (scheme !in DeepLinkHandler.allowedSchemes) return UNKNOWN
            val ofHost = entries.filter { it != UNKNOWN && it.host.equals(host, ignoreCase = true) }
            return ofHost.firstOrNull { it.path != null && it.path == path }
                ?: ofHost.firstOrNull { it.path == null }
                ?: UNKNOWN
        }
    }
}

/** An app link: an https link that names its page type in the `appPageType` query parameter. */
val Uri.isAppLink: Boolean
    get() = scheme == "https" && isHierarchical && getQueryParameter("appPageType") != null

/** Query-style links carry their values (here `appIdentifier`) as query parameters: the app links. */
fun Uri.isQueryStyleLink(): Boolean = isAppLink
