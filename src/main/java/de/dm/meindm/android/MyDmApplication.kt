package de.dm.meindm.android

import android.app.Application
import android.net.ConnectivityManager
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiContainer
import app.configuration.AppConfigurationOverrideLocalDataSource
import app.configuration.AppConfigurationRepository
import app.integration.AppIntegration
import app.logging.AppLogger
import app.main.AppConfig
import app.network2.NetworkConnectionService
import app.tenant.TenantManager
import auth.AuthInterceptor
import auth.TokenRefreshInterceptor
import content.HttpClientFactory
import de.dm.meindm.android.tracking.AppTracker
import de.dm.om.omtracking.TrackingApiService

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

    val customerAccountService: AccountRepository by lazy { AccountRepository(::onLogin) }

    override fun onCreate() {
        super.onCreate()
        // A process starts with an empty container; a test host keeps one process for many starts.
        DiContainer.instances.clear()

        val appConfig = AppConfig(getString(R.string.app_name))
        AppLogger.buildType = if (appConfig.isDebuggable()) "debug" else "release"
        AppLogger.appVersion = appConfig.versionName()

        DiContainer.registerAs(AppIntegration::class, appConfig)
        DiContainer.register(ApplicationContextProvider(this))
        DiContainer.register(NetworkConnectionService(getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager))
        DiContainer.register(TenantManager(this, appConfig.environment()))
        DiContainer.register(AppConfigurationOverrideLocalDataSource())
        DiContainer.register(AppConfigurationRepository(this, appConfig.environment()))
        DiContainer.register(HttpClientFactory(appConfig.isDebuggable()))
        DiContainer.register(customerAccountService)
        DiContainer.register(TrackingApiService())
        DiContainer.register(AppTracker(this, "production", customerAccountService.customerId))
        DiContainer.register(
            AuthInterceptor(
                isLoggedIn = { customerAccountService.loginState == LoginState.LOGGED_IN },
                getAccessToken = { customerAccountService.accessToken },
            )
        )
        DiContainer.register(
            TokenRefreshInterceptor(
                isLoggedIn = { customerAccountService.loginState == LoginState.LOGGED_IN },
                getAccessToken = { customerAccountService.accessToken },
                getRefreshToken = {
                    customerAccountService.accountStore.getUserData(customerAccountService.accountType, "refreshToken").orEmpty()
                },
                updateTokenCallback = { access, refresh, id -> customerAccountService.updateTokens(access, refresh, id.orEmpty()) },
                logoutCallback = { customerAccountService.logout() },
            )
        )
    }

    /** Runs when a customer has signed in. */
    private suspend fun onLogin() {
        AppLogger.info(TAG, "Customer signed in")
    }
}
