/*
 * Lets React Native, under the name "PaybackApp", check whether the app configured in
 * endpoints.payback is installed and open it by URI. Each call reads the repository's current
 * configuration afresh and passes the package name or scheme to the injected AppLauncher, so
 * configuration changes apply on the next call.
 */
package de.dm.meindm.android.reactnative.nativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import app.configuration.AppConfigurationRepository
import app.launcher.AppLauncher
import app.config.dm.DiContainer
import app.logging.AppLogger

class PaybackAppNativeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        private const val TAG = "PaybackAppNativeModule"
    }

    override fun getName(): String {
        return "PaybackApp"
    }

    private val associatedAppsService: AppLauncher by DiContainer.inject()
    private val appConfigurationRepository: AppConfigurationRepository by DiContainer.inject()

    @ReactMethod
    fun isInstalled(minVersion: String?, promise: Promise) {
        AppLogger.i(TAG) { "isInstalled($minVersion)" }

        val paybackConfig = appConfigurationRepository.currentConfiguration.endpoints.payback
        val packageName = paybackConfig?.appAndroidPackageName

        // The promise resolves false without asking the launcher when the feature flag is off or
        // the package name is null or blank; for example, flag on with package name "" gives
        // false.
        val isAvailable = (appConfigurationRepository.currentConfiguration.features.payback && packageName != null && !packageName.isBlank())

        promise.resolve(when (isAvailable) {
            // The non-null assertion cannot fail because isAvailable being true already implies
            // packageName is non-null.
            true -> associatedAppsService.isInstalledAtLeastVersion(packageName = packageName!!, minVersion = minVersion)
            false -> false
        })
    }

    @ReactMethod
    fun open(
        host: String,
        path: String?,
        queryParameters: ReadableMap?,
    ) {
        val paybackConfig = appConfigurationRepository.currentConfiguration.endpoints.payback
        val scheme = paybackConfig?.appScheme

        // With a null or blank scheme the call silently does nothing, and because open takes no
        // promise, JS gets no result in either case.
        if (scheme != null && scheme.isNotBlank()) {
            associatedAppsService.openUri(scheme, host, path, queryParameters?.toHashMap())
        }
    }
}
