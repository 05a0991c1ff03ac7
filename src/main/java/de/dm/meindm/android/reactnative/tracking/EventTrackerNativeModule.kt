/*
 * Exposes tracking calls to React Native JavaScript under the module name "EventTracker". It turns
 * bridge arguments into tracking event objects and hands them to an AppTracker resolved through
 * the DI container. Most methods act only while the module has a current Activity and silently
 * drop the event otherwise; trackCouponSeenEvent has no such check. String arguments from
 * JavaScript are parsed into booleans, numbers and enums here. Values that cannot be parsed fall
 * back to null, to 0, or to skipping the event.
 */
package de.dm.meindm.android.reactnative.tracking

import app.config.dm.DiContainer
import app.config.dm.DiProperty
import app.logging.AppLogger
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.CouponTrackingEvent
import de.dm.meindm.android.tracking.events.ErrorTrackingEvent
import de.dm.meindm.android.tracking.events.PageMetaInfoTrackingEvent
import de.dm.meindm.android.tracking.events.SystemActionTrackingEvent
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import de.dm.om.omtracking.models.CartAction
import de.dm.om.omtracking.models.CartItem
import de.dm.om.omtracking.models.Product

class EventTrackerNativeModule(
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Touches DiContainer.instance during construction, so it is read before any access to
     * appTracker through its delegate.
     */
    init {
        DiContainer.instance
    }

    /**
     * Resolved lazily through DiProperty by class. This module only reads it and never assigns it.
     */
    private var appTracker: AppTracker by DiProperty(AppTracker::class)

    override fun getName(): String = "EventTracker"

    @ReactMethod
    fun trackContentEvent(type: String, fields: ReadableMap) {
        // The activity value is unused, so a null currentActivity acts only as a gate that
        // discards the event.
        currentActivity?.let { activity ->
            AppLogger.instance.logError(TAG, "tracking content event with action $type")
            appTracker.track(CustomContentEvent(fields, type))
        }
    }

    @ReactMethod
    fun trackAlertView(group: String, cause: String) {
        currentActivity?.let { activity ->
            AppLogger.instance.logError(TAG, "tracking error event with group $group and cause $cause")
            appTracker.track(ErrorTrackingEvent(group, cause))
        }
    }

    @ReactMethod
    fun trackSystemAction(type: String, gtin: String?, keyword: String?, useForPersonalization: Boolean = false) {
        currentActivity?.let { activity ->
            AppLogger.instance.logError(TAG, "tracking systemAction event with type $type")
            appTracker.track(
                SystemActionTrackingEvent(
                    type = type,
                    keyword = keyword,
                    gtin = gtin,
                    useForPersonalization = useForPersonalization
                )
            )
        }
    }

    @ReactMethod
    fun trackCouponSeenEvent(type: String, couponCode: String) {
        // Tracked even when no Activity is current, unlike the other event methods. The type
        // argument only appears in the log.
        AppLogger.instance.logError(TAG, "tracking startpage coupon_seen event with type $type")
        appTracker.track(CouponTrackingEvent.CouponSeen(couponCode = couponCode))
    }

    @ReactMethod
    fun trackUserAction(type: String, optionEnabled: String?, gtin: String?, keyword: String?, useForPersonalization: Boolean) {
        currentActivity?.let { activity ->
            AppLogger.instance.logError(TAG, "tracking userAction event with type $type")
            // optionEnabled becomes true only for "true" in any letter case, false for any other
            // text such as "yes", and stays null when absent.
            appTracker.track(
                UserActionTrackingEvent(
                    type = type, 
                    keyword = keyword, 
                    gtin = gtin, 
                    optionEnabled = optionEnabled?.toBoolean(),
                    useForPersonalization = useForPersonalization
                )
            )
        }
    }

    @ReactMethod
    fun trackSeenEvent(type: String, gtins: ReadableArray, keyword: String?) {
        currentActivity?.let { activity ->
            AppLogger.instance.logError(TAG, "tracking userAction with type $type")
            // Each array element becomes one UserActionTrackingEvent, sent together through
            // trackList. For example, three GTINs give three events sharing the same type and
            // keyword.
            val listGtins = gtins.toArrayList() as List<String>
            appTracker.trackList(
                events = listGtins.map { gtin ->
                    UserActionTrackingEvent(
                        type = type,
                        keyword = keyword,
                        gtin = gtin
                    )
                }
            )
        }
    }
    
    @ReactMethod
    fun trackPageMetaInfo(type: String, gtin: String?, page: String?, keyword: String?) {
        currentActivity?.let { activity ->
            AppLogger.instance.logError(TAG, "tracking pageMetaInfo event with type $type")
            // page is parsed with toIntOrNull, so "3" becomes 3 while "abc" or a missing page
            // becomes null.
            appTracker.track(
                PageMetaInfoTrackingEvent(
                    type = type,
                    gtin = gtin,
                    page = page?.toIntOrNull(),
                    keyword = keyword
                )
            )
        }
    }

    @ReactMethod
    fun trackCartEvent(
        action: String, 
        productId: String, 
        productName: String, 
        productQuantity: String, 
        productPrice: String,
        productManufacturer: String, 
        sku: String, 
        cartId: String,
        cartName: String,
        cartType: String
    ) {
        // "add" events are not tracked through this method
        if (action == "add") return
        // The price falls back to 0.0 when unparsable. For example, "2.95" gives 2.95, but "2,95"
        // gives 0.0 because a comma is not accepted as the decimal separator.
        val product = Product(productId, sku, productName, productManufacturer, productPrice.toDoubleOrNull() ?: 0.0, "", null, null)
        // The quantity falls back to 0, so "3" gives 3 and "" gives 0.
        val item = CartItem(product, productQuantity.toIntOrNull() ?: 0, cartId, cartName, cartType)
        // Maps the action text to CartAction. Any other text logs a warning and yields null.
        val cartAction = when (action) {
            "add" -> CartAction.ADD
            "addFailed" -> CartAction.ADD_FAILED
            "remove" -> CartAction.REMOVE
            "update" -> CartAction.UPDATE
            else -> {
                AppLogger.instance.logWarning(TAG, "missing or invalid CartAction $action")
                null
            }
        }
        // A cart event is sent only when the action is known and an Activity is current.
        cartAction?.let {
            currentActivity?.let { activity ->
                AppLogger.instance.logError(TAG, "tracking cart event with action $action")
                appTracker.trackCartEvent(item, it)
            }
        }
    }

    companion object {
        private const val TAG = "EventTrackerNativeModule"
    }
}
