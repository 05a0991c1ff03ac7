/*
 * Bridges app configuration and tenant state to React Native. Constants report the environment
 * name and whether the device has a camera, and promise methods return the serialized country
 * configuration, the tenant's language tag and the review slug. setReviewSlug stores a new slug
 * and reloads the visible React Native screen. initialize starts a coroutine in the application
 * scope that sends each tenant's language tag to JavaScript as a locale event, and invalidate
 * cancels it, so the two calls must stay paired.
 */
package de.dm.meindm.android.reactnative.nativemodules

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.configuration.AppConfigurationRepository
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import app.json.JsonConverter
import de.dm.meindm.android.core.appconfiguration.model.AppConfiguration
import app.config.dm.DiProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.coroutines.ApplicationScope
import app.reactnative.ReactNativeScreenView
import json.JsonProvider
import app.support.SnackbarHelper
import app.tenant.TenantManager
import app.tenant.configFor
import java.util.Locale

/**
 * Exposes information about the [AppConfiguration] values
 * and their utilization to React Native.
 */
@SuppressLint("UnsupportedChromeOsCameraSystemFeature")
class EnvironmentNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private val appConfigurationRepository: AppConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    private val tenantRepository: TenantManager by DiProperty(TenantManager::class)

    /**
     * Holds the tenant collector from initialize until invalidate; null means no collector is
     * running.
     */
    private var localeJob: Job? = null

    override fun getName(): String {
        return ENVIRONMENT
    }

    override fun initialize() {
        super.initialize()
        localeJob = collectLocalChangedFlow()
    }

    /**
     * Cancels and clears the collector from initialize, so a later initialize starts a fresh job
     * instead of leaving the old one running.
     */
    override fun invalidate() {
        localeJob?.cancel()
        localeJob = null
        super.invalidate()
    }

    /**
     * The function collects the changes in the local (active language) in the global application state
     *
     * @return [Job] the coroutine job that holds this work
     */
    private fun collectLocalChangedFlow(): Job {
        // Runs in the application-wide scope rather than a UI lifecycle, so it keeps collecting
        // until localeJob is cancelled; a null tenant falls back to the "default" configuration.
        return ApplicationScope.launch {
            tenantRepository.tenantFlow.collect { tenant ->
                val locale = configFor(tenant ?: "default").getLanguageTag()
                onLocaleChanged(locale)
            }
        }
    }

    override fun getConstants(): MutableMap<String, Any> {
        val result = HashMap<String, Any>()
        // Lowercased with Locale.ROOT so the result does not depend on the device language; an
        // environment printing as PROD becomes "prod".
        result["current"] = appConfigurationRepository.environment.toString().lowercase(Locale.ROOT)
        result["hasCamera"] = isBackCameraAvailable
        return result
    }

    /**
     * Whether a back camera is available on the current device
     *
     */
    internal val isBackCameraAvailable: Boolean by lazy {
        // Evaluated once, on first read, and cached for the rest of the module's lifetime.
        reactContext.packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA)
    }

    /**
     * Left empty because React Native's event emitter calls addListener and removeListeners on the
     * module, while onLocaleChanged sends events without tracking subscribers.
     */
    @Suppress("EmptyFunctionBlock")
    @ReactMethod
    fun addListener(eventName: String?) {
    }

    @Suppress("EmptyFunctionBlock")
    @ReactMethod
    fun removeListeners(count: Int?) {
    }

    @ReactMethod
    fun currentCountryConfig(promise: Promise) {
        try {
            val configuration = appConfigurationRepository.currentConfiguration
            // The configuration is encoded to a JSON string, parsed back into a JSONObject and
            // converted into a bridge map, so JavaScript receives a plain object.
            val serializeToJson = JsonProvider.json().encodeToString(AppConfiguration.serializer(), configuration)

            @Suppress("SpreadOperator")
            promise.resolve(JsonConverter.toWritableMap(JSONObject(serializeToJson)))
        } catch (exception: Exception) {
            // A failure while reading, encoding or converting the configuration ends in this
            // rejection, and the exception's own message is not passed on.
            promise.reject("ERR_SERIALIZATION_FAILED", "Could not read current country config")
        }
    }

    @ReactMethod
    fun currentLocale(promise: Promise) {
        // Reads the tenant at call time; later changes reach JavaScript through the locale event.
        val configuration = configFor(tenantRepository.getTenantOrDefault())
        promise.resolve(configuration.getLanguageTag())
    }

    @ReactMethod
    fun getReviewSlug(promise: Promise) {
        val slug = appConfigurationRepository.configurationLoader.reviewSlug
        promise.resolve(slug)
    }

    @ReactMethod
    fun setReviewSlug(slug: String) {
        appConfigurationRepository.setReviewSlug(slug)
        // The slug is already stored at this point, so it persists even when no screen is reloaded
        // because there is no activity or it is of another type.
        val currentActivity = getCurrentActivity()
        if (currentActivity != null && currentActivity is ReactNativeScreenView) {
            val appCompatActivity = currentActivity as? AppCompatActivity
            if (appCompatActivity != null) {
                // Runs in the activity's lifecycle scope so the snackbar shows for 1000 ms before
                // the reload; if the activity is destroyed during the delay, the coroutine is
                // cancelled and the reload is skipped.
                appCompatActivity.lifecycleScope.launch {
                    val decorView = currentActivity.window.decorView.rootView
                    SnackbarHelper.showInfoMessage(decorView, "Updated review slug to: $slug")
                    delay(1000)
                    currentActivity.reload()
                }
            }
        }
    }

    /**
     * Event handler for the locale changed app wide event listener
     *
     * @param [newLocaleIdentifier] the new locale identifier string
     */
    internal fun onLocaleChanged(newLocaleIdentifier: String) {
        sendReactNativeEvent(
            reactContext = reactApplicationContext,
            eventName = EVENT_LOCALE,
            payload = newLocaleIdentifier,
        )
    }

    companion object {
        private const val TAG = "EnvironmentNativeModule"

        /** Event name for locale changes */
        const val EVENT_LOCALE = "EventLocale"

        /** Our module identifier */
        const val ENVIRONMENT = "Environment"
    }
}
