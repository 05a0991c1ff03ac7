/*
 * Lets JavaScript set the native toolbar title. setTitle takes the current activity, and only when
 * it is a LifecycleActivity with a toolbar view does it post the title change to the UI thread; in
 * every other case the call is silently dropped.
 */
package de.dm.meindm.android.reactnative.nativemodules

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import app.logging.AppLogger
import activity.LifecycleActivity
import activity.setToolbarTitle

class ToolbarNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "ToolbarNativeModule"
    }

    override fun getName(): String = "Toolbar"

    @ReactMethod
    fun setTitle(title: String) {
        // Does nothing when no activity is attached to the React context.
        currentActivity?.let { censoredActivity -> performSetTitle(censoredActivity, title) }
    }

    private fun performSetTitle(activity: Activity, title: String) {
        AppLogger.logDebug(TAG, "performSetTitle $title")
        if(activity is LifecycleActivity) {
            activity.getToolbarView()?.let { toolbar ->
                activity.runOnUiThread {
                    toolbar.setToolbarTitle(title)
                }
            }
        }
    }
}
