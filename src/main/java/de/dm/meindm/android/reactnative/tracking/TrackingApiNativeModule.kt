/*
 * Exposes tracking calls to React Native JavaScript and forwards each one to the injected
 * AppTracker. Methods that take a map first convert the ReadableMap to a HashMap and build a model
 * through its create factory, and drop the event when that returns null. Personalization and
 * A/B-test methods only log a debug line before forwarding. trackFilterSelect checks a list of
 * single-entry maps and reports only the pairs that pass.
 */
package de.dm.meindm.android.reactnative.tracking

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.TrackingLogger
import de.dm.om.omtracking.models.Cart
import de.dm.om.omtracking.models.CartAction
import de.dm.om.omtracking.models.CartItem
import de.dm.om.omtracking.models.Product
import app.config.dm.DiContainer
import app.logging.AppLogger

internal class TrackingApiNativeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  companion object {
    private val TAG = TrackingApiNativeModule::class.java.simpleName
  }

  /**
   * Created on first use and shared by every model factory call in this module.
   */
  private val trackingLogger: TrackingLogger by lazy { TrackingLogger() }

  /**
   * Resolved through the DiContainer delegate rather than passed in the constructor.
   */
  private var appTracker: AppTracker by DiContainer.inject()

  /**
   * React Native exposes the module to JavaScript under this name.
   */
  override fun getName(): String = "TrackingApi"

  @ReactMethod
  fun trackSearch(data: String, term: String? = null) {
    appTracker.trackSearch(data, term)
  }

  @ReactMethod
  fun productView(productMap: ReadableMap) {
    val product = Product.create(productMap.toHashMap(), TAG, trackingLogger)
    // A null product means the map could not be converted, so the view is not tracked.
    if (product == null) return
    appTracker.trackProductView(product)
  }

  @ReactMethod
  fun addToCart(cartItemMap: ReadableMap) {
    val cartItem = CartItem.create(cartItemMap.toHashMap(), TAG, trackingLogger)
    if (cartItem == null) return
    AppLogger.v(TAG, "addToCart(${cartItem.product.sku})")
    appTracker.trackCartEvent(cartItem, CartAction.ADD)
  }

  @ReactMethod
  fun cartView(cartMap: ReadableMap) {
    val cart = Cart.create(cartMap.toHashMap(), TAG, trackingLogger)
    if (cart == null) return
    val currency = cart.currency
    // A missing or empty currency is only logged as an error, and the cart view is still tracked.
    if (currency.isNullOrEmpty()) {
      AppLogger.logError(TAG, "Currency is missing in cartView event")
    }
    appTracker.trackCartView(cart)
  }

  @ReactMethod
  fun trackPersonalizationDisplay(trackingId: String) {
    AppLogger.d(TAG, "trackPersonalizationDisplay()")
    appTracker.trackPersonalizationDisplay(trackingId)
  }

  @ReactMethod
  fun trackPersonalizationClick(trackingId: String) {
    AppLogger.d(TAG, "trackPersonalizationClick()")
    appTracker.trackPersonalizationClick(trackingId)
  }

  @ReactMethod
  fun trackPersonalizationDelivery(trackingId: String) {
    AppLogger.d(TAG, "trackPersonalizationDelivery()")
    appTracker.trackPersonalizationDelivery(trackingId)
  }

  @ReactMethod
  fun trackAbTestAssignment(testId: String, group: String) {
    AppLogger.d(TAG, "trackAbTestAssignment()")
    appTracker.trackAbTestAssignment(testId, group)
  }

  @ReactMethod
  fun trackAbTestParticipation(testId: String, group: String) {
    AppLogger.d(TAG, "trackAbTestParticipation()")
    appTracker.trackAbTestParticipation(testId, group)
  }

  @ReactMethod
  fun trackAbTestExclusion(testId: String) {
    AppLogger.d(TAG, "trackAbTestExclusion()")
    appTracker.trackAbTestExclusion(testId)
  }

  @ReactMethod
  fun trackAbTestClick(testId: String) {
    AppLogger.d(TAG, "trackAbTestClick()")
    appTracker.trackAbTestClick(testId)
  }

  @ReactMethod
  fun trackFilterSelect(filters: ReadableArray) {
    val filterList = mutableListOf<Pair<String, String>>()
    runCatching {
      // Generic element types are erased, so only the List itself is checked, and wrong value
      // types show up later inside this runCatching.
      val hashList = filters.toArrayList() as? List<HashMap<String, String>>
      if (hashList == null) {
        AppLogger.logError(
          TAG,
          "Error while parsing trackFilterSelect argument: : invalid type passed as filterSelection, must be List<ReadableMap>"
        )
        // runCatching is inline, so this returns from trackFilterSelect itself and skips both
        // onSuccess and onFailure.
        return
      }
      hashList.forEach { map ->
        if (map.entries.size != 1) {
          AppLogger.logError(
            TAG,
            "Error while parsing trackFilterSelect argument: " +
              ": Too many entries for filterSelection, each element must contain exactly one key-value pair"
          )
          return@forEach
        }

        val pair = map.entries.first().toPair()
        // Guards against null keys or values that the unchecked cast let through.
        if (pair.first != null && pair.second != null) {
          filterList.add(pair)
        } else {
          AppLogger.logError(
            TAG,
            "Error while parsing trackFilterSelect argument: " +
              ": Invalid type passed as filterSelection element, must be Pair<String, String>"
          )
        }
      }
    }.onSuccess {
      // For example, [{color: red}, {size: M, brand: x}] tracks only (color, red), and if no pair
      // survives, nothing is tracked.
      if (filterList.isNotEmpty()) { appTracker.trackFilterSelect(filterList) }
    }.onFailure {
      // Any exception thrown while parsing is only logged as a warning, and nothing is tracked.
      AppLogger.logWarning(TAG, "Error while parsing trackFilterSelect argument: : $it")
    }
  }

  @ReactMethod
  fun trackAddToList(listType: String, productId: String) {
    appTracker.trackAddToList(listType, productId)
  }
}
