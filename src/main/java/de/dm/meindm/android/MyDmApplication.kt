package de.dm.meindm.android

import android.app.Application
import android.net.ConnectivityManager
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiContainer
import app.configuration.AppConfigurationOverrideLocalDataSource
import app.configuration.AppConfigurationRepository
import app.configuration.LocaleObserver
import app.configuration.SettingsHolder
import app.coroutines.ApplicationScope
import kotlinx.coroutines.launch
import app.integration.AppIntegration
import app.logging.AppLogger
import app.logging.TenantCollector
import app.main.AppConfig
import app.main.TrackerFactory
import app.network2.NetworkConnectionService
import app.reactnative.ReactNativeAppHost
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import app.tenant.TenantManager
import auth.AuthInterceptor
import auth.TokenRefreshInterceptor
import consent4.ConsentLogging
import consent4.ConsentManager
import consent4.OMConsentOptionsFactory
import content.HttpClientFactory
import de.dm.meindm.android.killswitch.background.KillSwitchWorker
import de.dm.meindm.android.posmid.PosmidTokenUpdateWorker
import de.dm.meindm.android.remoteconfig.RemoteConfigUpdateWorker
import config.RemoteConfigService
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.trackingLogger
import de.dm.om.omtracking.TrackingApiService
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import de.dm.om.omcustomerengagement.createCustomerEngagementApi
import engagement.ConfigObserverJob
import app.main.CustomerEngagementCollector
import engagement.DynamicYieldConfigProvider
import identity.UuidStore
import de.dm.om.omconsentsdk.CustomerConsentApi
import de.dm.om.omconsentsdk.usercentrics.UsercentricsConsentService
import java.util.concurrent.TimeUnit

/**
 * The app's Application: it creates the services that need the application or the build's
 * environment, and registers them in the DI container, where DiProperty and
 * DiContainer.resolve find them. Services with a no-argument constructor are made there on
 * first use.
 */
open class MyDmApplication : Application(), ReactApplication {

    companion object {
        val TAG: String = MyDmApplication::class.java.simpleName

        /** Starts the background sync work: each worker is enqueued as unique periodic work. */
        fun startSyncServices(application: MyDmApplication) {
            // The manifest has no WorkManager InitializationProvider, so WorkManager is set up here on first use.
            if (!WorkManager.isInitialized()) WorkManager.initialize(application, Configuration.Builder().build())
            val workManager = WorkManager.getInstance(application)
            // Kill switch: KillSwitchChecker itself skips the fetch when the last check is under 2 minutes old.
            workManager.enqueueUniquePeriodicWork(
                KillSwitchWorker.TAG, ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<KillSwitchWorker>(SYNC_INTERVAL_MINUTES, TimeUnit.MINUTES).build(),
            )
            de.dm.meindm.android.couponing.CouponUpdateWorker.enqueue(application)
            // Remote config: fetched at start, then each period.
            workManager.enqueueUniquePeriodicWork(
                RemoteConfigUpdateWorker::class.java.name, ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<RemoteConfigUpdateWorker>(SYNC_INTERVAL_MINUTES, TimeUnit.MINUTES).build(),
            )
            // QR token: renewed with the customer call.
            workManager.enqueueUniquePeriodicWork(
                PosmidTokenUpdateWorker.TAG, ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<PosmidTokenUpdateWorker>(SYNC_INTERVAL_MINUTES, TimeUnit.MINUTES).build(),
            )
        }

        /** The sync workers' period: WorkManager's shortest one. */
        private const val SYNC_INTERVAL_MINUTES = 15L
    }

    val customerAccountService: AccountRepository by lazy { AccountRepository(::onLogin) }

    val appTracker: AppTracker by lazy(TrackerFactory(this))

    /** React Native's host for MainActivity (a ReactActivity) and the React screens. */
    override val reactNativeHost: ReactNativeHost by lazy { ReactNativeAppHost(this, arrayListOf()) }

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
        // The logs carry the tenant and its country.
        ApplicationScope.launch { TenantCollector(DiContainer.resolve(TenantManager::class)).start() }
        // The app's id is made at the start, so UuidStore's first-start flag is set before StartActivity
        // reads it; the logs carry the id too, as rum/RumManager's initLogs has them do.
        AppLogger.logger.addAttribute("unique_identifier", DiContainer.resolve(UuidStore::class).getAppUuid())
        DiContainer.register(AppConfigurationOverrideLocalDataSource())
        DiContainer.register(AppConfigurationRepository(this, appConfig.environment()))
        // The UI language follows the tenant.
        ApplicationScope.launch { LocaleObserver(SettingsHolder()).run() }
        DiContainer.register(HttpClientFactory(appConfig.isDebuggable()))
        DiContainer.register(customerAccountService)
        DiContainer.register(reactNativeHost)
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
        // The customer engagement API (Dynamic Yield), configured from the app configuration; the
        // config observer keeps it on the configured app id for the life of the process.
        val dynamicYieldConfigProvider = DynamicYieldConfigProvider()
        val customerEngagementApi = createCustomerEngagementApi(dynamicYieldConfigProvider.createDynamicYieldConfiguration())
        DiContainer.registerAs(CustomerEngagementApi::class, customerEngagementApi)
        ApplicationScope.launch { ConfigObserverJob(dynamicYieldConfigProvider, customerEngagementApi).run() }
        // The A/B test APPEC-1099 chooses the theme.
        ApplicationScope.launch { CustomerEngagementCollector().collect() }
        // The trackers, and the consent service whose stored choices switch them on or off.
        DiContainer.register(TrackingApiService(trackingLogger))
        DiContainer.register(appTracker)
        appTracker.initializeAdjustTracker(this)
        DiContainer.registerAs(
            CustomerConsentApi::class,
            UsercentricsConsentService(this, OMConsentOptionsFactory().createConsentOptions(), ConsentLogging.logger),
        )
        DiContainer.register(ConsentManager())
        // The push setup (MainActivity.batchHandler, SessionViewModel.batchHandler).
        DiContainer.register(app.setup.AppConfigurator(this, appConfig))
        DiContainer.register(RemoteConfigService())
        // The app's start syncs: the Application launches the background work (ApplicationSuspendState's suspend lambda does the same).
        startSyncServices(this)
    }

    /** Runs when a customer has signed in. */
    private suspend fun onLogin() {
        AppLogger.info(TAG, "Customer signed in")
    }
}
