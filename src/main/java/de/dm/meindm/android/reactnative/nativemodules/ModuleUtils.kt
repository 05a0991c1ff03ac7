/*
 * Helpers for native modules: one folds a relevance threshold check and a flag bit into a single
 * mode number, the other logs an event name and emits it to JavaScript through the app event
 * emitter.
 */
package de.dm.meindm.android.reactnative.nativemodules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.modules.core.RCTNativeAppEventEmitter
import home.Relevance
import home.hasFlag
import app.logging.AppLogger

// Combines both checks into one value: 1 when relevant, 2 when the flag is set, 3 for both, else 0.
fun resolveCategoryMode(modus: Int, relevance: Relevance): Int {
    val isRelevant = relevance >= Relevance.THRESHOLD
    val hasModus = modus.hasFlag(1)
    // The combined case must be checked first; otherwise a value that is both relevant and flagged
    // would stop at 1 or 2.
    return when {
        hasModus && isRelevant -> 3
        isRelevant -> 1
        hasModus -> 2
        else -> 0
    }
}

fun ReactContextBaseJavaModule.sendReactNativeEvent(reactContext: ReactApplicationContext, eventName: String, payload: Any?) {
    // The tag is the runtime class name of the calling module, so the log shows which module sent
    // the event.
    val tag = javaClass.simpleName
    AppLogger.logDebug(tag, "send React Native event: $eventName")
    reactContext.getJSModule(RCTNativeAppEventEmitter::class.java).emit(eventName, payload)
}
