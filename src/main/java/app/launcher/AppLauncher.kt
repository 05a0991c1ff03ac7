/*
 * Checks whether another app is installed at or above a dotted minimum version, and opens a view
 * intent built from a scheme, host, optional path and query parameters. Its collaborators are
 * injected lazily from DiContainer. The application context supplies the PackageManager for the
 * check and starts the activity for the launch. A missing package makes the check return false,
 * and a failed launch is logged.
 */
package app.launcher

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.integration.AppIntegration
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiContainer
import intentutils.IntentUtils
import app.logging.AppLogger

class AppLauncher {

    companion object {
        private val TAG = AppLauncher::class.java.simpleName
    }

    private val appIntegration by DiContainer.inject<AppIntegration>()
    private val intentUtils by DiContainer.inject<IntentUtils>()
    private val applicationContext by DiContainer.inject<ApplicationContextProvider>()

    /** This app's build (its environment), as the customer code screen reads it. */
    val buildInfo: AppIntegration get() = appIntegration

    /**
     * Returns false when the package is missing or has no versionName. A null minVersion with the
     * package installed returns true. Components are compared left to right and the first
     * difference decides: min "2.10" against installed "2.9" ties on 2, then 10 > 9 gives false.
     * If every required component ties, the result is true, so "2.1" accepts "2.1.5", while
     * "2.1.5" against "2.1" is false.
     */
    fun isInstalledAtLeastVersion(packageName: String, minVersion: String?): Boolean {
        var result = true
        val packageManager = applicationContext.getApplicationContext().packageManager

        // API 33 (TIRAMISU) adds the PackageInfoFlags overload of getPackageInfo; older levels use
        // the int-flags overload.
        val isMinSdk33 = if (appIntegration.sdkVersion() >= Build.VERSION_CODES.TIRAMISU) {
            true
        } else {
            false
        }

        val packageInfo = try {
            if (isMinSdk33) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }

        packageInfo?.also {
            minVersion?.also { minVersion ->
                it.versionName?.also { versionName ->
                    val minVersionComponents = minVersion.split(".")
                    val versionComponents = versionName.split(".")
                    for ((index, component) in minVersionComponents.withIndex()) {
                        // The installed version has fewer components than required
                        if (index > versionComponents.size - 1) {
                            result = false
                            break
                        }

                        // Numeric components are compared by value, others as text
                        val componentNumber = component.toIntOrNull()
                        val installedNumber = versionComponents[index].toIntOrNull()
                        val comparison = if (componentNumber != null && installedNumber != null) {
                            componentNumber.compareTo(installedNumber)
                        } else {
                            component.compareTo(versionComponents[index])
                        }

                        // The installed component is higher, so later components no longer matter
                        // and result stays true.
                        if (comparison < 0) {
                            break
                        }

                        if (comparison > 0) {
                            result = false
                            break
                        }
                    }
                } ?: run {
                    AppLogger.logError(TAG, "versionName is null")
                    result = false
                }
            }
        } ?: run {
            result = false
        }
        return result
    }

    fun openUri(scheme: String, host: String, path: String?, queryParams: HashMap<String, Any>?) {
        val builder = Uri.parse("$scheme://$host").buildUpon()

        path?.also {
            builder.appendPath(it)
        }

        queryParams?.also {
            for (entry in it) {
                builder.appendQueryParameter(entry.key, entry.value.toString())
            }
        }

        val uri = builder.build()
        val intent = intentUtils.buildViewIntent(uri)

        try {
            applicationContext.getApplicationContext().startActivity(intent)
        } catch (ex: Exception) {
            AppLogger.logError(TAG, "Could not start activity from uri: $uri", ex)
        }
    }
}
