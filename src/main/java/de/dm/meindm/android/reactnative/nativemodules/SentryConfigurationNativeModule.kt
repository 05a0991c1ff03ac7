/*
 * Hands the crash-reporting settings held by the injected SentryUtil to JS as a map keyed by the
 * companion constants. The configuration method reads each value at call time, builds the map
 * through createConfigurationMap and resolves the promise with it.
 */
package de.dm.meindm.android.reactnative.nativemodules

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import de.dm.meindm.android.core.diagnostics.crashreporting.SentryUtil
import app.config.dm.DiContainer

/**
 * Sending the sentry configuration settings (environment, tenant, release...) to JS
 */
class SentryConfigurationNativeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        private const val MODULE_NAME = "NativeSentryConfiguration"

        /**
         * These strings are the property names JS sees on the resolved configuration object, so
         * renaming one breaks the JS reader.
         */
        private const val CONFIG_MAP_KEY_SENTRY_ENABLED = "enabled"
        private const val CONFIG_MAP_KEY_ENVIRONMENT = "environment"
        private const val CONFIG_MAP_KEY_DSN = "dsn"
        private const val CONFIG_MAP_KEY_RELEASE = "release"
        private const val CONFIG_MAP_KEY_UUID = "uuid"
        private const val CONFIG_MAP_KEY_TENANT = "tenant"
    }

    private var sentryUtil: SentryUtil by DiContainer.inject()

    override fun getName() = MODULE_NAME

    /**
     * Only uuid and tenant are nullable and are passed through as given, while the remaining
     * string fields are always non-null.
     */
    private fun createConfigurationMap(
        sentryEnabled: Boolean,
        environment: String,
        dsn: String,
        release: String,
        uuid: String?,
        tenant: String?
    ): WritableMap {
        return Arguments.createMap().apply {
            putBoolean(CONFIG_MAP_KEY_SENTRY_ENABLED, sentryEnabled)
            putString(CONFIG_MAP_KEY_ENVIRONMENT, environment)
            putString(CONFIG_MAP_KEY_DSN, dsn)
            putString(CONFIG_MAP_KEY_RELEASE, release)

            putString(CONFIG_MAP_KEY_UUID, uuid)
            putString(CONFIG_MAP_KEY_TENANT, tenant)
        }
    }

    /**
     * Values are read from sentryUtil on every call rather than cached, so each call reflects its
     * current state.
     */
    @ReactMethod
    fun configuration(promise: Promise) {
        // We always enable Sentry in native code
        val configuration = createConfigurationMap(
            sentryEnabled = true,
            environment = sentryUtil.getEnvironmentName(sentryUtil.environment),
            dsn = sentryUtil.dsn,
            release = sentryUtil.release,
            uuid = sentryUtil.uuid,
            tenant = sentryUtil.tenant
        )
        promise.resolve(configuration)
    }
}
