package de.dm.meindm.android

import android.app.Application
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiContainer
import app.configuration.AppConfigurationOverrideLocalDataSource
import app.configuration.AppConfigurationRepository
import app.integration.AppIntegration
import app.logging.AppLogger
import app.main.AppConfig
import app.tenant.TenantManager

/**
 * The app's Application: it creates the services that need the application or the build's
 * environment, and registers them in the DI container, where DiProperty and
 * DiContainer.resolve find them. Services with a no-argument constructor are made there on
 * first use.
 */
class MyDmApplication : Application() {

    companion object {
        val TAG: String = MyDmApplication::class.java.simpleName
    }

    override fun onCreate() {
        super.onCreate()
        // A process starts with an empty container; a test host keeps one process for many starts.
        DiContainer.instances.clear()

        val appConfig = AppConfig(getString(R.string.app_name))
        AppLogger.buildType = if (appConfig.isDebuggable()) "debug" else "release"
        AppLogger.appVersion = appConfig.versionName()

        DiContainer.registerAs(AppIntegration::class, appConfig)
        DiContainer.register(ApplicationContextProvider(this))
        DiContainer.register(TenantManager(this, appConfig.environment()))
        DiContainer.register(AppConfigurationOverrideLocalDataSource())
        DiContainer.register(AppConfigurationRepository(this, appConfig.environment()))
    }
}
