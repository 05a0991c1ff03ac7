/*
 * Defines the user_action tracking event and its set of predefined user interactions. Each subtype
 * fixes the type string and usually a keyword. toMap appends type, keyword, GTIN and the option
 * flag to the inherited map and skips absent ones. The personalization flag goes only into event
 * options. Singletons cover fixed interactions, and small classes derive the keyword from a
 * constructor argument, such as a boolean mapped to on or off.
 */
package de.dm.meindm.android.tracking.events

open class UserActionTrackingEvent(
    type: String,
    keyword: String? = null,
    gtin: String? = null,
    optionEnabled: Boolean? = null,
    useForPersonalization: Boolean = false
) : AbstractCustomTrackingEvent(
    event = EVENT_NAME,
    eventOptions = mapOf(
        "useForPersonalization" to useForPersonalization
    )
) {
    val type: String = type
    val keyword: String? = keyword
    val gtin: String? = gtin
    val optionEnabled: Boolean? = optionEnabled
    val useForPersonalization: Boolean = useForPersonalization

    /**
     * Nulls become the empty string so the filter drops them: optionEnabled=false yields "false"
     * and is kept, while null omits option_enabled. Only the new map is filtered, so super's
     * entries pass unchanged.
     */
    override fun toMap(): Map<String, String> {
        return super.toMap() + mapOf(
            TYPE_KEY to type,
            KEYWORD_KEY to (keyword ?: ""),
            GTIN_KEY to (gtin ?: ""),
            OPTION_ENABLED_KEY to (optionEnabled?.toString() ?: "")
        ).filter {
            it.value.isNotEmpty()
        }
    }

    /**
     * Singletons pass positional arguments, so the first string is the type and an optional second
     * string becomes the keyword.
     */
    object Login : UserActionTrackingEvent("login")
    object Logout : UserActionTrackingEvent("logout")
    object AcceptLogout : UserActionTrackingEvent("logout_ok")
    object CancelLogout : UserActionTrackingEvent("logout_abbruch")

    class CountrySelection(countryCode: String) :
        UserActionTrackingEvent(type = "country_selection", keyword = countryCode)

    /**
     * The boolean outcome becomes the keyword; for example, AccountActivation(false) maps to type
     * account_activation with keyword failure.
     */
    class AccountActivation(success: Boolean) :
        UserActionTrackingEvent(type = "account_activation", keyword = if (success) "success" else "failure")

    @Suppress("unused")
    object WifiConnectionSuccess :
        UserActionTrackingEvent("wifi_connection_status", "successful")

    @Suppress("unused")
    object WifiConnectionFailure :
        UserActionTrackingEvent("wifi_connection_status", "unsuccessful")

    object WifiConnectMyDm : UserActionTrackingEvent("connect_wifi", "mein-konto")

    @Suppress("unused")
    object WifiConnectHintView : UserActionTrackingEvent("connect_wifi", "offline-hintview")

    object ConfirmOpenHairCosmeticsUrl : UserActionTrackingEvent("hair_cosmetics", "ok")
    object CancelOpenHairCosmeticsUrl : UserActionTrackingEvent("hair_cosmetics", "cancel")
    object OpenScanner : UserActionTrackingEvent("open_scanner")
    object NavigateToRecommendApp : UserActionTrackingEvent("app_recommend")
    object NavigateToCustomerService : UserActionTrackingEvent("customer_service")
    object NavigateToStoreFinder : UserActionTrackingEvent("storefinder")
    object ShowFilter : UserActionTrackingEvent("filter")
    object ShowCustomerCodeFromCustomerCard : UserActionTrackingEvent("customercode", "kundenkarte")
    object OrderCancellation : UserActionTrackingEvent("order_cancellation")
    object PaybackPayButtonClicked : UserActionTrackingEvent("payback_pay")
    object PaybackPointsInfo : UserActionTrackingEvent("payback_points_info")
    object NavigateToGlueckskindUnlock : UserActionTrackingEvent("glueckskind_unlock")
    class PaybackPayBacklink(result: String) : UserActionTrackingEvent("payback_pay_backlink", result)
    class ChangedDmStore(storeId: String) : UserActionTrackingEvent("storefinder_savestore", storeId)
    class ScannerTorch(isOn: Boolean) : UserActionTrackingEvent("scanner_torch", if (isOn) "on" else "off")
    /**
     * barcodeType fills keyword and barcodeValue fills gtin, so a null barcodeType leaves only
     * type and gtin in the map.
     */
    class ScanProduct(barcodeType: String?, barcodeValue: String) : UserActionTrackingEvent("scan_product", barcodeType, barcodeValue)
    /**
     * Unlike its siblings, it keeps tabId as a readable property as well as sending it as the
     * keyword.
     */
    class TabNavigationEvent(val tabId: String): UserActionTrackingEvent("bottom_tap_navigation", tabId)
    class FennetecToggleClicked(isOn: Boolean): UserActionTrackingEvent("bondruck_toggle", if (isOn) "on" else "off")

    // App rating dialog results are reported as page meta info events
    object AppRatingDialogCancel : PageMetaInfoTrackingEvent("app_rating", keyword = "cancel")
    object AppRatingDialogFeedback : PageMetaInfoTrackingEvent("app_rating", keyword = "feedback")
    object AppRatingDialogFiveStars : PageMetaInfoTrackingEvent("app_rating", keyword = "five-stars")

    companion object {
        // EVENT_NAME is handed to the base class as the event name; TYPE_KEY is public while the
        // other keys stay private.
        const val EVENT_NAME = "user_action"
        const val TYPE_KEY: String = "type"
        private const val KEYWORD_KEY: String = "keyword"
        private const val GTIN_KEY: String = "gtin"
        private const val OPTION_ENABLED_KEY: String = "option_enabled"
    }
}
