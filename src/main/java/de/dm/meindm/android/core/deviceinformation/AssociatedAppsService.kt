package de.dm.meindm.android.core.deviceinformation

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiContainer
import app.integration.AppIntegration

/**
 * The partner apps on this device (the PAYBACK app): whether one is installed in at least a given
 * version, and opening one by its URI scheme. [buildInfo] tells this app's build (its environment).
 */
class AssociatedAppsService {
    private val applicationContextProvider: ApplicationContextProvider by DiContainer.inject()
    val buildInfo: AppIntegration by DiContainer.inject()

    /** True when [packageName] is installed and its version is [minVersion] or newer (no minimum: any version). */
    fun isInstalledAtLeastVersion(packageName: String, minVersion: String?): Boolean {
        val installed = try {
            applicationContextProvider.context.packageManager.getPackageInfo(packageName, 0).versionName ?: return false
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        if (minVersion.isNullOrBlank()) return true
        // Versions compare part by part as numbers, e.g. 23.10.03 is newer than 21.07.1100.
        val have = installed.split('.').map { it.toIntOrNull() ?: 0 }
        val need = minVersion.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(have.size, need.size)) {
            val diff = have.getOrElse(i) { 0 } - need.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return true
    }

    /** Opens `<scheme>://<host><path>?<queryParameters>` in the app that handles the scheme. */
    fun openUri(scheme: String, host: String, path: String?, queryParameters: Map<String, Any?>?) {
        val uri = Uri.Builder().scheme(scheme).authority(host).apply {
            path?.let { path(it) }
            queryParameters?.forEach { (key, value) -> appendQueryParameter(key, value?.toString()) }
        }.build()
        applicationContextProvider.context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
