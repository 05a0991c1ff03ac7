package de.dm.meindm.android.reactnative.nativemodules

import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * ReactNativeComposeNavigationModule provides JS with functions to trigger navigation commands on the native side.
 */
@ReactModule(name = "ReactNativeComposeNavigationModule") // Name of the variable in JavaScript
class ReactNativeComposeNavigationModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "ReactNativeComposeNavigationModule"
    }

    /**
     * Stays null until setConnector is called, and navigation calls arriving before then are
     * dropped.
     */
    private var connector: NativeModuleCallback? = null

    @ReactMethod
    fun navigate(component: String, props: String?) {
        connector?.onMessage(component, props)
    }

    @ReactMethod
    fun navigateBack() {
        connector?.onClose()
    }

    /**
     * The Connector needs to have this interface implemented to receive the navigation commands.
     */
    fun setConnector(connector: NativeModuleCallback) {
        // Only one connector is held, so a later call replaces the earlier one.
        this.connector = connector
    }
}
