/*
 * Exposes logging and start page timing to React Native under the name "Logger". Each of error,
 * warn and info keeps only the serializable JS attributes, adds the subsystem, and logs under this
 * module's tag. startpageFullyDrawn passes the reported time on to the performance tracker.
 */
package de.dm.meindm.android.reactnative.nativemodules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import app.config.dm.DiProperty
import app.logging.AppLogger
import app.logging.LogEntry
import app.tracing.FullyDrawnTracker
import java.io.Serializable

@Suppress("unused")
class LoggerNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * The tracker comes from the DiProperty delegate, not from the constructor.
     */
    private val myDmPerformanceTracker: FullyDrawnTracker by DiProperty(FullyDrawnTracker::class)

    companion object {
        private const val TAG = "LoggerNativeModule"
    }

    override fun getName() = "Logger"

    @ReactMethod
    fun startpageFullyDrawn(time: Double) {
        // toLong truncates toward zero (1234.9 becomes 1234), and the same value is logged under
        // two separate keys.
        myDmPerformanceTracker.logFullyDrawn(time.toLong(), "MAIN_ACTIVITY_PERFORMANCE")
        myDmPerformanceTracker.logFullyDrawn(time.toLong(), "APPLICATION_OVERALL_PERFORMANCE")
    }

    /**
     * converts the attributes back to native logging attributes, keeping only serializable values.
     */
    internal fun convertToSerializableMap(originalMap: Map<String, Any?>): Map<String, Serializable> {
        // Null values and values that are not Serializable are dropped; for example {a=1, b=null}
        // becomes {a=1}.
        return originalMap
            .filter { it.value is Serializable }
            .mapValues { it.value as Serializable }
    }

    /**
     * The subsystem map is added on the right, so a JS attribute named "subsystem" is replaced by
     * the subsystem argument.
     */
    internal fun createReactNativeAttribute(attributes: ReadableMap, subsystem: String) =
        LogEntry.Attributes(
            convertToSerializableMap(attributes.toHashMap()) + mapOf("subsystem" to subsystem)
        )

    @ReactMethod
    fun error(message: String, subsystem: String, attributes: ReadableMap) {
        AppLogger.error(TAG, message, attributes = createReactNativeAttribute(attributes, subsystem))
    }

    @ReactMethod
    fun warn(message: String, subsystem: String, attributes: ReadableMap) {
        AppLogger.warn(TAG, message, attributes = createReactNativeAttribute(attributes, subsystem))
    }

    @ReactMethod
    fun info(message: String, subsystem: String, attributes: ReadableMap) {
        AppLogger.info(TAG, message, attributes = createReactNativeAttribute(attributes, subsystem))
    }
}
