/*
 * Bridges a customer engagement API to React Native JavaScript. initialize starts a long-lived job
 * on ApplicationScope that turns each non-null A/B test or personalization value into a JS event,
 * and invalidate cancels that job. getVariant maps a loose type string to VariantType and settles
 * the JS promise from a coroutine. The empty listener methods only satisfy the React Native event
 * emitter.
 */
package de.dm.meindm.android.reactnative.nativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import app.config.dm.DiProperty
import app.logging.AppLogger
import app.coroutines.ApplicationScope
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import de.dm.om.omcustomerengagement.models.VariantType
import engagement.abTests
import engagement.personalization
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CustomerEngagementNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        internal const val TAG = "CustomerEngagementNativeModule"
        private const val MODULE_NAME = "CustomerEngagement"
        private const val PERSONALIZATION_GROUP_CHANGE = "PersonalizationGroupsChanged"
        private const val AB_TEST_GROUP_CHANGE = "AbTestGroupsChanged"
    }

    /**
     * The API instance comes from the DiProperty delegate, and every flow and variant lookup here
     * goes through it.
     */
    internal val customerEngagementApi: CustomerEngagementApi by DiProperty(CustomerEngagementApi::class)

    /**
     * Parent job from collectFlows, kept so invalidate can cancel both child collectors at once.
     */
    private var collectJob: Job? = null

    // Forwards A/B test and personalization group changes to React Native as events
    private fun collectFlows() = ApplicationScope.launch {
        // Each flow gets its own child coroutine because collect suspends, so a second collect in
        // the same coroutine would never start.
        launch {
            val flow = customerEngagementApi.abTests
            flow.collect {
                // Null values send no event, so JS keeps its last received groups.
                if (it != null) {
                    sendReactNativeEvent(
                        reactApplicationContext,
                        AB_TEST_GROUP_CHANGE,
                        it.toReadableNativeMap(),
                    )
                }
            }
        }

        launch {
            val flow = customerEngagementApi.personalization
            flow.collect {
                if (it != null) {
                    sendReactNativeEvent(
                        reactApplicationContext,
                        PERSONALIZATION_GROUP_CHANGE,
                        it.toReadableNativeMap(),
                    )
                }
            }
        }
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun getVariant(id: String, type: String?, promise: Promise) {
        AppLogger.d(TAG, "getVariant: $type")

        // Only "abTest" and "personalization" are recognised, and any other string or null gives
        // null as the type passed to the API.
        fun String?.mapToType(): VariantType? = when (this) {
            "abTest" -> VariantType.AB_TEST
            "personalization" -> VariantType.CONTENT_PERSONALIZATION
            else -> {
                val toResolve = "No valid type provided - type will be guessed"
                AppLogger.d(TAG, toResolve)
                null
            }
        }
        ApplicationScope.launch {
            customerEngagementApi.getVariant(id = id, type = type.mapToType()).also {
                // A successful null result resolves as "", so JS always gets a string on success,
                // and a failure rejects with its exception.
                if (it.isSuccess) {
                    promise.resolve(it.getOrNull() ?: "")
                }
                it.exceptionOrNull()?.let {
                    promise.reject(it)
                }
            }
        }
    }

    override fun initialize() {
        super.initialize()
        collectJob = collectFlows()
    }

    override fun invalidate() {
        collectJob?.cancel()
        collectJob = null
        super.invalidate()
    }

    @ReactMethod
    fun addListener(eventName: String) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    fun removeListeners(count: Int?) {
        // Keep: Required for RN built in Event Emitter Calls.
    }
}
