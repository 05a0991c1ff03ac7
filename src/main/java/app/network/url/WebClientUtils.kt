package app.network.url

import android.os.Build
import app.config.dm.DiProperty
import app.integration.AppIntegration

/** How the app names itself to web servers: the User-Agent and the appInfo query parameter. */
class WebClientUtils {
    private val appIntegration: AppIntegration by DiProperty()

    val appName: String get() = appIntegration.appName()
    val appVersion: String get() = appIntegration.versionName()
    val osVersion: String get() = Build.VERSION.RELEASE
    val buildNumber: Int get() = appIntegration.versionCode()

    fun userAgent(): String = "$appName/$appVersion (Android $osVersion; Build $buildNumber)"
}
