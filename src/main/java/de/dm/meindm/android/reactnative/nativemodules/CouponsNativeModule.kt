/*
 * Bridges coupon operations to React Native as the module named "Coupons", where each bridge
 * method settles a JavaScript promise. Every method first looks up the current activity's
 * lifecycle scope and, if there is one, launches its work on the IO dispatcher. Inside that
 * coroutine it calls CouponService, maps CouponEntity values to the React Native data classes, and
 * encodes them to JSON. The JSON is then converted into a bridge array with JsonConverter. Any
 * exception rejects the promise with a fixed message, so JavaScript never sees the underlying
 * cause.
 */
package de.dm.meindm.android.reactnative.nativemodules

import activation.ActivationErrorHandler

import androidx.lifecycle.lifecycleScope

import app.json.JsonConverter

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray

import coupons.CouponService

import de.dm.meindm.android.couponing.CouponActivationException
import de.dm.meindm.android.couponing.data.CouponEntity
import de.dm.meindm.android.couponing.data.ReactNativeCoupon
import de.dm.meindm.android.couponing.data.ReactNativeCouponDetails

import app.config.dm.DiContainer

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

import org.json.JSONArray

import json.JsonProvider

import java.util.Date

import kotlin.time.Duration.Companion.hours

class CouponsNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Both fields are injected with the CouponService type; reads go through couponsRepository,
     * while activation and refreshing go through couponService.
     */
    private val couponsRepository: CouponService by DiContainer.inject()
    private val couponService: CouponService by DiContainer.inject()
    /**
     * Twelve hours expressed in milliseconds, 43,200,000, which is the maximum cache age used by
     * shouldUpdateCoupons.
     */
    private val cacheExpirationInMillis = 12.hours.inWholeMilliseconds

    override fun getName() = MODULE_NAME

    @ReactMethod
    fun activateCoupon(couponId: String, promise: Promise): Job? {
        val currentScope = getLifecycleScope()

        // The returned Job belongs to the activity's scope, so the work is tied to that activity
        // rather than to the module.
        return currentScope?.launch(Dispatchers.IO) {
            try {
                couponService.activate(couponId)
                promise.resolve(true)
            } catch (e: CouponActivationException) {
                (currentActivity as? ActivationErrorHandler)?.onActivationError(e.errorCode)
                promise.reject(Throwable("Coupon activation failed"))
            } catch (e: Exception) {
                promise.reject(Throwable("Coupon activation failed"))
            }
        }
    }

    internal fun convertCouponEntityListToReactNativeCouponDetails(
        couponEntities: List<CouponEntity>
    ) = couponEntities
        .map { it.convertToReactNativeCouponDetails() }

    internal fun convertCouponsToReactNativeCoupons(
        couponEntities: List<CouponEntity>
    ) = couponEntities
        .map { it.convertToReactNativeCoupon() }

    @ReactMethod
    fun getCouponCodes(promise: Promise): Job? {
        val currentScope = getLifecycleScope()

        return currentScope?.launch(Dispatchers.IO) {
            try {
                val couponCodes = couponsRepository.couponCodes()
                // The list of codes is wrapped in a JSONArray so JsonConverter can turn it into a
                // React Native writable array.
                promise.resolve(JsonConverter.toWritableArray(JSONArray(couponCodes)))
            } catch (e: Exception) {
                promise.reject(Throwable("Get couponCodes failed"))
            }
        }
    }

    @ReactMethod
    fun getCouponDetailsList(couponCodesArray: ReadableArray, promise: Promise): Job? {
        val currentScope = getLifecycleScope()

        return currentScope?.launch(Dispatchers.IO) {
            try {
                // The bridge array is converted into a plain list of strings before it is passed
                // to couponDetails.
                val couponCodes = couponCodesArray.toArrayList() as List<String>
                val settings = couponsRepository.couponDetails(couponCodes)
                val serializableSettings = convertCouponEntityListToReactNativeCouponDetails(settings)

                // The entities are encoded to a JSON string with kotlinx serialization and then
                // parsed back into a JSONArray, because JsonConverter builds the bridge array from
                // org.json types.
                val resultJson = JsonProvider.json.encodeToString(
                    ListSerializer(ReactNativeCouponDetails.serializer()),
                    serializableSettings
                )
                promise.resolve(JsonConverter.toWritableArray(JSONArray(resultJson)))
            } catch (e: Exception) {
                promise.reject(Throwable("Get couponDetailsList failed"))
            }
        }
    }

    internal fun getLifecycleScope(): CoroutineScope? {
        // Work is bound to the activity's lifecycle and is cancelled when it is destroyed. If the
        // activity is not an AppCompatActivity, the scope is null, nothing is launched, and the methods return
        // null.
        val currentActivity = currentActivity as? AppCompatActivity
        return currentActivity?.lifecycleScope
    }

    @ReactMethod
    fun loadCoupons(promise: Promise) : Job? {
        val currentScope = getLifecycleScope()

        return currentScope?.launch(Dispatchers.IO) {
            try {
                var coupons = couponsRepository.coupons()
                if (shouldUpdateCoupons(coupons)) {
                    // After updateCoupons(false), the coupons are read again so that the result
                    // reflects the refreshed data instead of the stale list.
                    couponService.updateCoupons(false)
                    coupons = couponsRepository.coupons()
                }

                val serializableCoupons = convertCouponsToReactNativeCoupons(coupons)

                val result = JsonProvider.json.encodeToString(ListSerializer(ReactNativeCoupon.serializer()), serializableCoupons)
                val resultArray = JsonConverter.toWritableArray(JSONArray(result))

                promise.resolve(resultArray)
            } catch (e: Exception) {
                promise.reject(Throwable("Load coupons failed"))
            }
        }
    }

    internal fun shouldUpdateCoupons(coupons: List<CouponEntity>): Boolean {
        val isCacheEmpty = coupons.isEmpty()
        // Age is judged only by the first entity's updateDate. For example, 13 hours ago gives
        // 46,800,000 ≥ 43,200,000, which is expired, while 11 hours ago is not; an empty list
        // counts as needing an update.
        val hasCacheExpired = coupons.isNotEmpty() && (Date().time - coupons.first().updateDate.time) >= cacheExpirationInMillis

        return isCacheEmpty || hasCacheExpired
    }

    companion object {
        private const val TAG = "CouponsNativeModule"
        /**
         * The name returned by getName, under which JavaScript reaches this module.
         */
        private const val MODULE_NAME = "Coupons"
    }
}
