/*
 * Bridges store selection between React Native and the native store finder. When the module
 * initializes, it starts collecting the repository's store id flow, and invalidate cancels that
 * collection. Each open method first stores the JavaScript callback. It then opens a React Native
 * screen through the activity's lifecycle scope, or a native dialog if the activity is not a
 * ReactNativeScreenView. Each collected store value answers the pending callback once and is also
 * sent to JavaScript as EventSelectedStoreChanged.
 */
package de.dm.meindm.android.reactnative.nativemodules

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleOwner
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import app.coroutines.ApplicationScope
import de.dm.meindm.android.feature.storefinder.StoreFinderStarter
import app.config.dm.DiProperty
import app.json.JsonConverter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.reactnative.ReactNativeScreenView
import org.json.JSONObject
import app.storefinder.StoreFinderRepository

internal class StoreFinderNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "StoreFinderNativeModule"
        /**
         * JavaScript listeners subscribe to this event name to hear every store change, not just
         * those that follow an open call.
         */
        private const val EVENT_SELECTED_STORE_CHANGED = "EventSelectedStoreChanged"
    }

    private val storeFinderStarter: StoreFinderStarter by DiProperty(StoreFinderStarter::class)
    private val storeFinderRepository: StoreFinderRepository by DiProperty(StoreFinderRepository::class)

    /**
     * Only one pending callback is kept, so a second open call replaces the first, and the first
     * is then never invoked. onDmStoreSelected clears the callback after one use because a React
     * Native callback may be invoked only once.
     */
    private var openStoreFinderCallback: Callback? = null

    private var storeSelectedJob: Job? = null

    override fun initialize() {
        super.initialize()
        storeSelectedJob = collectStoreSelectedFlow()
    }

    override fun invalidate() {
        // Stops the collection so a torn-down module no longer answers callbacks or sends events.
        storeSelectedJob?.cancel()
        storeSelectedJob = null
        super.invalidate()
    }

    /**
     * Runs until the module is invalidated, so every value the repository emits reaches onDmStoreSelected,
     * whether or not a store finder was opened from here.
     */
    private fun collectStoreSelectedFlow() = ApplicationScope.launch {
        storeFinderRepository.getStoreIdFlow().collect {
            onDmStoreSelected(it)
        }
    }

    override fun getName(): String {
        return "StoreFinder"
    }

    @ReactMethod
    fun getSelectedStore(callback: Callback) {
        // Reads the flow's current value directly instead of waiting for an emission, so a null
        // store answers at once with error true.
        callback.invoke(getStoreDataAsWritableMap(storeFinderRepository.getStoreIdFlow().value))
    }

    @ReactMethod
    fun openStoreAvailability(productDan: String, callback: Callback) {
        AppLogger.d(TAG, "openStoreAvailability")
        // The callback is stored before the activity check, so it is kept even when there is no
        // current activity and nothing opens.
        openStoreFinderCallback = callback

        val currentActivity = currentActivity ?: return
        if (currentActivity is ReactNativeScreenView) {
            // If the activity is not a LifecycleOwner, no scope exists and nothing opens, but
            // the callback stays stored.
            getLifecycleScope()?.launch {
                currentActivity.openScreen("Storefinder", null, productDan)
            }
        } else {
            storeFinderStarter.showDialog(currentActivity, productDan)
        }
    }

    @ReactMethod
    fun openStoreFinder(callback: Callback) {
        AppLogger.d(TAG, "openStoreFinder")
        openStoreFinderCallback = callback

        val currentActivity = currentActivity ?: return

        if (currentActivity is ReactNativeScreenView) {
            getLifecycleScope()?.launch {
                currentActivity.openScreen("Storefinder", null, null)
            }
        } else {
            storeFinderStarter.showDialog(currentActivity)
        }
    }

    @ReactMethod
    fun openSummaryMap(cartItems: String, callback: Callback) {
        AppLogger.d(TAG, "openSummaryMap")
        openStoreFinderCallback = callback

        val currentActivity = currentActivity ?: return
        if (currentActivity is ReactNativeScreenView) {
            getLifecycleScope()?.launch {
                currentActivity.openScreen("SummaryMap", null, cartItems)
            }
        } else {
            // The argument is passed by name, so the dialog gets the cart items while its other
            // parameters keep their defaults.
            storeFinderStarter.showDialog(currentActivity, cartItems = cartItems)
        }
    }

    @ReactMethod
    fun addListener(eventName: String?) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    fun removeListeners(count: Int?) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    /**
     * Returns null when there is no current activity or it is not a LifecycleOwner. Work launched
     * in this scope is cancelled when the activity is destroyed.
     */
    private fun getLifecycleScope(): LifecycleCoroutineScope? =
        (currentActivity as? LifecycleOwner)?.lifecycleScope

    /**
     * For example, a non-null JSON store string gives {error: false, data: {...}}, while null
     * gives {error: true}. A string that is not a valid JSON object makes JSONObject throw.
     */
    private fun getStoreDataAsWritableMap(storeData: String?): WritableMap {
        return if (storeData != null) {
            Arguments.createMap().apply {
                putBoolean("error", false)
                putMap("data", JsonConverter.toWritableMap(JSONObject(storeData)))
            }
        } else {
            Arguments.createMap().apply {
                putBoolean("error", true)
            }
        }
    }

    internal fun onDmStoreSelected(storeData: String?) {
        // Answers only the call that opened the finder, and only with the first value emitted
        // after that call.
        openStoreFinderCallback?.invoke(getStoreDataAsWritableMap(storeData))
        openStoreFinderCallback = null

        // A separate map is built for the event rather than reusing the one handed to the
        // callback.
        sendReactNativeEvent(
            reactApplicationContext,
            EVENT_SELECTED_STORE_CHANGED,
            getStoreDataAsWritableMap(storeData)
        )
    }
}
