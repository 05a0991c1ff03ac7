/*
 * Supplies app metadata through the AppIntegration interface. The debuggable flag, package name,
 * version code and version name are fixed constants, and the remaining values come from the
 * assigned AppConfig or the running device. Every getter except getSdkVersion throws until
 * currentAppIntegration has been assigned.
 */
package app.integration

import android.os.Build
import app.main.AppConfig

class AppIntegrationInfo : AppIntegration {
    lateinit var currentAppIntegration: AppConfig

    companion object

    override fun isDebuggable(): Boolean {
        // Reading the property fails when no integration has been set
        currentAppIntegration
        return false
    }

    override fun getPackageName(): String {
        currentAppIntegration
        return "com.example.app"
    }

    override fun getVersionCode(): Int {
        currentAppIntegration
        return 176299
    }

    override fun getVersionName(): String {
        currentAppIntegration
        return "5.8.0"
    }

    override fun getDescriptionBuilder(): EnvironmentKind = currentAppIntegration.environmentKind()

    override fun getIntegrationName(): String = currentAppIntegration.appName

    override fun getSdkVersion(): Int = Build.VERSION.SDK_INT
    override fun getIntegrationType(): String = currentAppIntegration.integrationType()
}
