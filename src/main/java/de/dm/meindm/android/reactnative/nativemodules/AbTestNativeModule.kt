/*
 * Exposes A/B test groups to JavaScript as the React Native module AbTest. JavaScript registers
 * its own tests through registerAbTests, which adds them to the shared AbTestFeature.features list
 * backed by the private remoteConfigSharedPreferences store. JavaScript then reads a group with
 * getAbTestGroup. Once initialize runs, events from AbTestEvents are handed to an
 * AbTestEventCollector, which calls onAbTestChanged to emit them to JavaScript.
 */
package de.dm.meindm.android.reactnative.nativemodules

import android.content.Context
import androidx.lifecycle.f0_2
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import app.coroutines.ApplicationScope
import events.ReactEventEmitter
import fu.c
import fu.f1_2
import app.config.dm.DiProperty as Injected
import app.config.dm.DiContainer as InjectionHolder
import logging.Logger
import remoteconfig.AbTestEvent
import remoteconfig.AbTestEvents
import remoteconfig.AbTestFeature
import remoteconfig.AbTestPreferencesLiveData
import remoteconfig.ReactNativeAbTestFeature
import remoteconfig.RemoteConfigService

class AbTestNativeModule(
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    private val remoteConfigService: RemoteConfigService by Injected(RemoteConfigService::class)
    private val abTestEvents: AbTestEvents by Injected(AbTestEvents::class)
    private val remoteConfigSharedPreferences by lazy {
        reactContext.getSharedPreferences(
            "remoteConfigSharedPreferences",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Referencing the container object forces its initialization when the module is constructed,
     * before any injected property is read.
     */
    init {
        InjectionHolder
    }

    private fun collectAbTestEvents(): f1_2 {
        return ApplicationScope.c {
            abTestEvents.events.l(AbTestEventCollector(this@AbTestNativeModule))
        }
    }

    @ReactMethod
    fun getAbTestGroup(key: String, promise: Promise) {
        val abTestFeature = AbTestFeature.features.find { it.key == key }
        // An unknown key, or a feature of any other AbTestFeature subtype, rejects the promise.
        if (abTestFeature != null && isAbTest(abTestFeature)) {
            // Resolves "default" when the provided value is not a ReactNativeAbTestFeature or its
            // value is null.
            promise.resolve(
                ((abTestFeature.provider.invoke() as f0_2<*>).d() as? ReactNativeAbTestFeature)?.value
                    ?: "default"
            )
        } else {
            Logger.d(TAG, "Feature for key must be of type ReactNativeAbTestFeature or AbTestFeature")
            promise.reject(Throwable("Wrong feature type for given key $key"))
        }
    }

    @ReactMethod
    fun addListener(eventName: String?) {
        // nothing to do here - we emit all events
    }

    @ReactMethod
    fun removeListeners(count: Int?) {
        // nothing to do here - we emit all events
    }

    internal fun onAbTestChanged(abTestEvent: AbTestEvent) {
        // The event name and values pass through unchanged, with the values sent as a JavaScript
        // array.
        ReactEventEmitter.emit(
            this,
            reactApplicationContext = reactApplicationContext,
            eventName = abTestEvent.eventName,
            eventData = Arguments.fromList(abTestEvent.values)
        )
    }

    @ReactMethod
    fun registerAbTests(abTestList: ReadableArray) {
        // Each element is cast to String, so a non-string entry throws ClassCastException and
        // stops the remaining registrations.
        abTestList.toArrayList().forEach { feature ->
            val abTestFeature = ReactNativeAbTestFeature(feature as String)

            // A value already stored under the key wins over the feature's own value, and
            // "default" applies only when both are null.
            val value = remoteConfigSharedPreferences.getString(
                abTestFeature.key,
                abTestFeature.value
            ) ?: "default"
            val reactNativeFeature = ReactNativeAbTestFeature(abTestFeature.key, value)

            val liveData = AbTestPreferencesLiveData(
                sharedPreferences = remoteConfigSharedPreferences,
                key = abTestFeature.key,
                default = reactNativeFeature
            )

            val features = AbTestFeature.features
            val newFeature = AbTestFeature.ReactNative(abTestFeature) { liveData }

            // Keys already present are skipped, so the first registration of a key wins and
            // repeated registrations trigger no refresh or update.
            if (features.none { it.key == newFeature.key }) {
                features.add(newFeature)
                remoteConfigService.refreshFeatures()
                ApplicationScope.c { remoteConfigService.updateFeature(newFeature) }
            }
        }
    }

    private fun isAbTest(abTestFeature: AbTestFeature<*, *>): Boolean {
        return abTestFeature is AbTestFeature.Native<*, *> || abTestFeature is AbTestFeature.ReactNative<*, *>
    }

    /**
     * Starts forwarding AbTest events to JavaScript; nothing is collected before this call.
     */
    override fun initialize() {
        super.initialize()
        collectAbTestEvents()
    }

    override fun getName(): String = MODULE_NAME

    companion object {
        private const val MODULE_NAME = "AbTest"
        private const val TAG = "AbTestNativeModule"
    }
}
