/*
 * Exposes consent data to JavaScript through promises. controllerId resolves with the first value
 * of the consent query parameters, and getDpsStatus fetches consent states in the application
 * scope and resolves with a map from each key to its boolean state.
 */
package de.dm.meindm.android.reactnative.nativemodules

import app.coroutines.ApplicationScope
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.Arguments
import consent4.ConsentManager
import app.config.dm.DiContainer.di
import kotlinx.coroutines.launch

class UsercentricsNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    private var consentAppService: ConsentManager by di()

    override fun getName(): String {
        return "Usercentrics"
    }

    @ReactMethod
    fun controllerId(promise: Promise) {
        val params = consentAppService.getConsentQueryParams()
        // Takes whichever value the map yields first; with an empty map the promise resolves with
        // null.
        val controllerId = params.values.firstOrNull()
        promise.resolve(controllerId)
    }

    @ReactMethod
    fun getDpsStatus(promise: Promise) = ApplicationScope.launch {
        val dpsStatus = consentAppService.fetchConsents()
        val map = Arguments.createMap()
        for ((key, value) in dpsStatus) {
            map.putBoolean(key, value)
        }
        promise.resolve(map)
    }

    companion object {
        private const val DPS_DID_CHANGE = "EventUsercentricsDpsChanged"
    }
}
