/*
 * Copies every string entry of a map into a React Native WritableNativeMap; any exception is
 * logged and turned into a null result instead of being thrown.
 */
package de.dm.meindm.android.reactnative.nativemodules

import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.bridge.WritableNativeMap
import app.logging.AppLogger

fun Map<String, String>.toReadableNativeMap(): ReadableNativeMap? {
    return runCatching {
        val map = WritableNativeMap()
        forEach {
            map.putString(it.key, it.value)
        }
        // Since runCatching is inline, this returns from the outer function itself.
        return map
    }.onFailure {
        AppLogger.logError("MapConversions", "Received error while trying to convert AbTests to ReadableNativeMap", it)
    }.getOrNull()
}
