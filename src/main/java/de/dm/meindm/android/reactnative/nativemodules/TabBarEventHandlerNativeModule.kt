/*
 * Forwards tab bar events from a shared holder to JavaScript: each non-null value collected from
 * the holder's flow becomes a collapseCategories event with no payload. Collection starts in
 * initialize, and its job is kept so that invalidate can cancel it. The two listener methods are
 * empty and exist only so React Native accepts event subscriptions.
 */
package de.dm.meindm.android.reactnative.nativemodules

import app.coroutines.ApplicationScope
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import app.cynevo.TabBarEvent
import app.config.dm.DiContainer.di
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.reactnative.ContentHolder

class TabBarEventHandlerNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    private val tabBarEvents: ContentHolder by di()
    /**
     * Null before initialize and again after invalidate; this is the only handle used to stop
     * collection.
     */
    private var collectJob: Job? = null

    override fun getName(): String {
        return "TabBarEventHandler"
    }

    override fun initialize() {
        super.initialize()
        collectJob = collectTabBarEvents()
    }

    override fun invalidate() {
        // Cancel before the base teardown so no further event is sent while the module is being
        // invalidated.
        collectJob?.cancel()
        collectJob = null
        super.invalidate()
    }

    /**
     * Runs on applicationScope; the collection is cancelled when this module is invalidated.
     */
    private fun collectTabBarEvents() = ApplicationScope.launch {
        tabBarEvents.contentHolder.collect {
            // Null values in the holder are skipped and send nothing.
            it?.let { onTabBarEvent(it) }
        }
    }

    /**
     * The event's contents are not read; every event sends the same signal.
     */
    internal fun onTabBarEvent(event: TabBarEvent) {
        sendReactNativeEvent(reactApplicationContext, "collapseCategories", null)
    }

    @ReactMethod
    fun addListener(eventName: String?) {
        // Required by RN to emit events
    }

    @ReactMethod
    fun removeListeners(count: Int?) {
        // Required by RN to emit events
    }
}
