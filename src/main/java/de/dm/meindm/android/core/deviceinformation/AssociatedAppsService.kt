package de.dm.meindm.android.core.deviceinformation

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty

/**
 * The partner apps on this device (written from its callers, PaybackAppNativeModule and
 * CustomerCardViewModel): whether one is installed in at least a version, and opening one by its
 * URI scheme.
 */
class AssociatedAppsService {
    private val contextProvider by DiProperty(ApplicationContextProvider::class)

    /** True when [packageName] is installed and its version name is at least [minVersion] (dotted numbers; none: any). */
    fun isInstalledAtLeastVersion(packageName: String, minVersion: String?): Boolean {
        val installed = try {
            contextProvider.getApplicationContext().packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        if (minVersion.isNullOrBlank()) return true
        val have = installed.split('.').map { it.toIntOrNull() ?: 0 }
        val need = minVersion.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(have.size, need.size)) {
            val diff = have.getOrElse(i) { 0 } - need.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return true
    }

    /** Opens `<scheme>://<host>/<path>?<query>` in the app that handles the scheme. */
    fun openUri(scheme: String, host: String, path: String?, queryParameters: Map<String, Any?>?) {
        val uri = Uri.Builder().scheme(scheme).authority(host).apply {
            path?.let { path(it) }
            queryParameters?.forEach { (key, value) -> appendQueryParameter(key, value?.toString()) }
        }.build()
        val context = contextProvider.getApplicationContext()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
