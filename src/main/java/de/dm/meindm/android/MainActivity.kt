package de.dm.meindm.android

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.main.LoginStateCollector
import app.main.HomeTabReselector
import app.account2.AccountRepository
import app.account2.LoginState
import app.integration.AppIntegration
import app.main.SessionViewModel
import app.setup.AppConfigurator
import app.configuration.AppConfigurationRepository
import app.coroutines.ApplicationScope
import app.deeplink.DeepLinkHandler
import app.main.BlockKillSwitchHandler
import app.main.NativeNavigator
import deeplink.MobileAppWebViewHost
import app.main.NavControllerSetup
import app.main.NavigationDestinationListener
import androidx.navigation.NavGraph
import androidx.navigation.ui.AppBarConfiguration
import app.reactnative.ReactNativeScreenView
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.reactnative.fragments.ReactFragment
import de.dm.meindm.android.zalmelia.ZalmeLiaActivity
import android.graphics.Color
import androidx.core.view.isVisible
import app.main.KillSwitchHandler
import app.main.KillSwitchCheck
import app.main.BffCustomerSync
import app.main.RefreshMautState
import app.main.UpdateCustomerEngagement
import app.main.GaldalioContainerLaunch
import de.dm.meindm.android.tracking.AppTracker
import killswitch.KillSwitchChecker
import killswitch.KillSwitchLevel
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navOptions
import app.config.dm.DiProperty
import app.cynevo.CollapseCategoriesEvent
import app.logging.AppLogger
import com.facebook.react.ReactActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import de.dm.meindm.android.databinding.ActivityMainBinding
import dialog.DialogHandle
import errors.ErrorEvent
import kotlinx.coroutines.launch
import locales.AppLocalesStore
import android.Manifest
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import app.connection.MaintenanceMessagesManager
import app.main.ActivityStateCollector
import app.main.ConfigStateCollector
import app.main.ErrorStateCollector
import app.main.LifecycleStartLauncher
import app.main.NavigationHandler
import app.main.RecreateCollector
import app.main.UserStateCollector
import app.main.WifiStateCollector
import app.network2.ConnectionGate
import app.network2.NetworkStatusEvents
import app.quavezo.MessageListener
import app.result.WifiNetworkSetup
import app.result.WifiResultReceiver
import app.support.MainActivityRestartFlowHolder
import auth.AuthErrorEvents
import auth2.AccessTokenResponseHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import activation.ActivationErrorHandler
import app.obvotro.ObvoTroPageLoader
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.dm.meindm.android.obvotro.ObvoTroException
import de.dm.meindm.android.webview.WebViewActivity
import errorcodes.ErrorCode

/**
 * The main screen: a toolbar, the tab content in the navigation host and the bottom navigation.
 * It is a ReactActivity with no main component of its own: the React screens live in the tabs.
 */
class MainActivity : ReactActivity(), ReactNativeScreenView, MobileAppWebViewHost, MessageListener, ActivationErrorHandler {

    companion object {
        val TAG: String = MainActivity::class.java.simpleName

        /** Destinations that show the toolbar placeholder instead of the toolbar. */
        val hideBottomNavIds: Set<Int> = emptySet()

        /** Destinations that hide the bottom navigation. */
        val fullScreenIds: Set<Int> = emptySet()

        /** Opens the coupon's products (NativeNavigator): the coupon products launcher with [couponJson]. */
        fun openCouponProducts(activity: MainActivity, couponJson: String?) {
            activity.navHostLiveData.value?.navigate(R.id.nav_graph_coupon_launcher, Bundle().apply { putString("couponJson", couponJson ?: "{}") })
        }
    }

    /**
     * The maintenance check when the screen is created: the settings service's maintenance
     * message, if there is one, is shown through [onMessage] (NavigationHandler).
     */
    class MaintenanceMessageCheck(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            activity.maintenanceMessagesManager.showMessage(NavigationHandler(activity), OnNoMessage())
        }

        /** Without a message nothing is shown. */
        class OnNoMessage : () -> Unit {
            override fun invoke() = AppLogger.i(TAG, "No maintenance message")
        }
    }

    private val appLocalesProperty: AppLocalesStore by DiProperty()

    val appTracker: AppTracker by DiProperty()

    val consentAppService: consent4.ConsentManager by DiProperty()

    /** The session services (SessionViewModel); LoginStateCollector ends the session through it. */
    val mainViewModel: SessionViewModel by viewModels()

    val appIntegration: AppIntegration by DiProperty()

    val customerAccountService: AccountRepository by DiProperty()

    /** The push setup; LoginStateCollector hands it the user on each login state. */
    val batchHandler: AppConfigurator by DiProperty()

    /** The login state the reactions last applied (LoginStateCollector); null before the first. */
    var loginState: LoginState? = null

    private val killSwitchService: KillSwitchChecker by DiProperty()

    private val appConfigurationRepository: AppConfigurationRepository by DiProperty()

    internal val maintenanceMessagesManager: MaintenanceMessagesManager by DiProperty()

    /** The Wi-Fi add-network results (WifiStateCollector reads its Wi-Fi manager). */
    internal val wifiConnectionManager: WifiNetworkSetup by DiProperty()

    private val wifiConnectionResultHandler: WifiResultReceiver by DiProperty()

    private val mainActivityRestartFlowHolder: MainActivityRestartFlowHolder by DiProperty()

    private val networkStatusEvents: NetworkStatusEvents by DiProperty()

    private val networkConnectionChecker: ConnectionGate by DiProperty()

    private val accessTokenResponseHandler: AccessTokenResponseHandler by DiProperty()

    private val authErrorEvents: AuthErrorEvents by DiProperty()

    private val obvoTroService: ObvoTroPageLoader by DiProperty()

    /** Asks for the notification permission (Android 13 on); push follows the answer. */
    private val notificationPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        batchHandler.ensureTokenIsGenerated(granted, shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS))
    }

    /**
     * Turns deep links into navigation (HandleDeepLinks): tabs through DeepLinkNavigator, web pages
     * by their identifier under the configured web view base URL.
     */
    internal val mobileAppNavigator by lazy {
        DeepLinkHandler(
            this,
            navigateFromDeepLink = TabNavigationReference(this),
            mobileAppWebviewCallback = ::openMobileAppWebView,
        )
    }

    internal lateinit var binding: ActivityMainBinding

    override val bottomNavigationView: BottomNavigationView
        get() = binding.bottomNavigationView

    /** The navigation host's controller, set once the host fragment exists. */
    val navHostLiveData = MutableLiveData<NavController>()

    /** The root graph of the selected tab; NativeNavigator routes by it. */
    var rootDestinationId: Int = 0

    /** The destination the navigation host shows. */
    var currentDestinationId: Int = 0

    /** The offline dialog on screen, if any (ErrorDialogToggle shows and dismisses it). */
    internal var errorDialogHost: DialogHandle? = null

    /** The snackbar on screen, if any; SnackbarDismiss dismisses it. */
    var currentSnackbar: Snackbar? = null

    /** The root graph of each tab (res/navigation/nav_graph_main.xml). */
    private val tabGraphs = mapOf(
        R.id.navigation_start to R.id.nav_graph_start,
        R.id.navigation_coupons to R.id.nav_graph_coupon_center,
        R.id.navigation_cart to R.id.nav_graph_shopping_cart,
        R.id.navigation_mydm to R.id.nav_graph_mydm,
    )

    /** No main component: ReactActivity then starts no React application of its own. */
    override fun getMainComponentName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        val navHost = supportFragmentManager.findFragmentById(R.id.navigation_host_fragment) as NavHostFragment
        navHostLiveData.value = navHost.navController
        // The action bar follows the destination (the tabs' first screens are top level); the
        // destination listener sets the toolbars, the bottom navigation and the tab tracking.
        val topLevelIds = tabGraphs.values.mapNotNull { (navHost.navController.graph.findNode(it) as? NavGraph)?.startDestinationId }.toSet()
        NavControllerSetup(this, AppBarConfiguration(topLevelIds), NavigationDestinationListener(this, emptySet())).invoke(navHost.navController)

        // The tab follows the screen shown, also after back: its graph becomes the root destination.
        navHost.navController.addOnDestinationChangedListener { _, destination, _ ->
            currentDestinationId = destination.id
            destination.parent?.id?.let { graphId ->
                rootDestinationId = graphId
                tabGraphs.entries.firstOrNull { it.value == graphId }?.let { bottomNavigationView.menu.findItem(it.key).isChecked = true }
            }
        }
        bottomNavigationView.setOnItemSelectedListener { item ->
            AppLogger.i(TAG, "Tab selected: ${item.title}")
            tabGraphs[item.itemId]?.let { selectTabGraph(it) }
            true
        }

        // The kill switch: each stored state is handled (INFO dialog, BLOCK screen); BLOCK also
        // logs out and disables the shortcuts.
        lifecycleScope.launch {
            killSwitchService.killSwitchState.collect { killSwitch ->
                if (killSwitch?.level == KillSwitchLevel.BLOCK) ApplicationScope.launch { BlockKillSwitchHandler(application as MyDmApplication).handle() }
                KillSwitchHandler(this@MainActivity).invoke(killSwitch)
            }
        }
        if (savedInstanceState == null) intent?.data?.let { uri -> lifecycleScope.launch { handleDeepLinks(listOf(uri), this@MainActivity) } }
        // The collectors that run while the screen is started (login state, restart, network,
        // errors, locales, consent, Wi-Fi results).
        lifecycleScope.launch { LifecycleStartLauncher(this@MainActivity).run() }
        // The live show's container follows the player's state (shown while it plays, emptied when it closes).
        lifecycleScope.launch { GaldalioContainerLaunch()(mainViewModel, window, supportFragmentManager, binding.bottomSheetContainerNoStateSave) }
        lifecycleScope.launch(block = MaintenanceMessageCheck(this))
    }

    /** Hands each login state to LoginStateCollector (consent, session end, tracking, push user). */
    suspend fun collectLoginState() {
        customerAccountService.loginStateFlow.collect(LoginStateCollector(this))
    }

    /** A restart request (after a failed login, on a blocking kill switch) recreates the screen. */
    suspend fun collectRestartFlow() {
        mainActivityRestartFlowHolder.stateHolder.collect(RecreateCollector(this))
    }

    /** The offline dialog while the device has no network (ErrorDialogToggle). */
    suspend fun collectNetworkConnection() {
        networkStatusEvents.events.map { !it.connected }.collect { ErrorDialogToggle(this).invoke(it) }
    }

    /** Sign-in errors of the token checks (AccountCreationError) in a failure snackbar. */
    suspend fun collectLoginErrors() {
        accessTokenResponseHandler.authErrorEventBus.events.collect(ErrorStateCollector<Any>(this))
    }

    /** Token refresh errors (TokenRefreshError) in a failure snackbar. */
    suspend fun collectAuthErrors() {
        authErrorEvents.events.filterNotNull().collect(UserStateCollector<Any>(this))
    }

    /** The customer state sync's errors (the paper receipt setting's, AccountRepository) in a failure snackbar. */
    suspend fun collectStartupState() {
        customerAccountService.fennetecStateFlow.collect(ConfigStateCollector<Any>(this))
    }

    /** Actions that found no network connection (ConnectionGate) in a failure snackbar. */
    suspend fun collectNetworkStatus() {
        networkConnectionChecker.connectionState.collect(ActivityStateCollector<Any>(this))
    }

    /** The results of the Wi-Fi add-network panel: settings, snackbars, tracking (WifiStateCollector). */
    suspend fun collectWifiConnection() {
        wifiConnectionManager.eventFlowReader.collect(WifiStateCollector(this))
    }

    /** The Wi-Fi add-network panel's result goes to the Wi-Fi handler. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        wifiConnectionResultHandler.onActivityResult(resultCode, data)
    }

    /** Shows a message for the user (the maintenance message, MessageListener) in a snackbar. */
    override fun onMessage(str: String) {
        showSnackbar(str, R.color.snackbar_info)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { uri -> lifecycleScope.launch { handleDeepLinks(listOf(uri), this@MainActivity) } }
    }

    /** Opens an app link ([uri]) as if the activity had received it (DealOverlayCollector, LogoutEventCollector). */
    override fun navigateToDeepLink(uri: String) {
        lifecycleScope.launch { handleDeepLinks(listOf(Uri.parse(uri)), this@MainActivity) }
    }

    /** Shows an error's message (its resId) in a failure snackbar (the error collectors of app/main). */
    fun showErrorEvent(errorEvent: ErrorEvent) {
        showSnackbar(getString(errorEvent.resId), R.color.snackbar_failure)
    }

    private var firstConsentCollection: Job? = null

    /**
     * At kill switch level NONE: starts consent (the first-layer banner when the consent service
     * should ask), hands its states to the trackers, and asks for the notification permission
     * where Android 13 on needs it and notifications are off.
     */
    fun showUsercentricsAndNotificationPermissionDialog() {
        TrackingInitReference(this).invoke()
        // Consent starts after LifecycleStartLauncher's collector found no flow: this one collects
        // until the next stop, and the launcher's collects from each later start on.
        if (firstConsentCollection == null) firstConsentCollection = lifecycleScope.launch {
            val collecting = launch { consentAppService.collectConsentFlow() }
            lifecycle.currentStateFlow.first { !it.isAtLeast(Lifecycle.State.STARTED) }
            collecting.cancel()
        }
        if (appIntegration.sdkVersion() >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /** After a login the current tab is selected anew (through the start tab, without page tracking). */
    suspend fun resetBottomNavigation() = HomeTabReselector(this).reselect()

    /** Shows the tab whose root graph is [graphId], on top of the start tab. */
    private fun selectTabGraph(graphId: Int) {
        val navController = navHostLiveData.value ?: return
        if (rootDestinationId == graphId) return
        // As NavigationUI does for tabs: the start tab's first screen stays at the bottom.
        navController.navigate(graphId, null, navOptions {
            popUpTo(navController.graph.findStartDestination().id)
            launchSingleTop = true
        })
    }

    /** Back inside a tab: pops the tab's back stack, or leaves the app when nothing is left to pop. */
    fun popBackStackIfNeeded() {
        if (navHostLiveData.value?.popBackStack() != true) finish()
    }

    /**
     * React Native's fallback when JS does not handle back (or no JS runs): the tab's back stack
     * is popped. ReactActivity's own fallback would hand the press to the dispatcher again, whose
     * enabled React screen callback sends it back to React Native.
     */
    override fun invokeDefaultOnBackPressed() {
        popBackStackIfNeeded()
    }

    private var appLocalesCollection: Job? = null

    override fun onResume() {
        super.onResume()
        // The kill switch check on each resume (SessionViewModel's KillSwitchCheck; the checker fetches at most every 2 minutes),
        // with its sibling refreshes: the customer (at most once per update interval), MAUT's app focus trigger and the
        // customer engagement variants.
        lifecycleScope.launch { KillSwitchCheck()(mainViewModel) }
        lifecycleScope.launch { BffCustomerSync()(mainViewModel) }
        lifecycleScope.launch { RefreshMautState()(mainViewModel) }
        lifecycleScope.launch { UpdateCustomerEngagement()(mainViewModel) }
        // One collection at a time, cancelled with this activity; a resume replaces the
        // previous one.
        appLocalesCollection?.cancel()
        appLocalesCollection = lifecycleScope.launch {
            collectAppLocales()
        }
    }

    override fun onStop() {
        SnackbarDismiss(this).invoke()
        super.onStop()
    }

    /** Shows [message] in a snackbar with the background colour [colorRes]. */
    fun showSnackbar(message: String, colorRes: Int) {
        SnackbarDismiss(this).invoke()
        currentSnackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(getColor(colorRes))
            .also { it.show() }
    }

    /**
     * Collects the app locale side effects into a [CollapseCategoriesEvent].
     **/
    suspend fun collectAppLocales() {
        val localesSiteEffect = appLocalesProperty.appLocalesSideEffect
        localesSiteEffect.collect(CollapseCategoriesEvent())
    }

    /**
     * Opens the app's web page [identifier] under the configured web view base URL: in the app's web view
     * (offline: the no-connection snackbar), or, if it [needsLogin], in the signed-in session (a nonce
     * token, as DmPageBrowser's openAuthenticated), after asking a signed-out customer for the login.
     */
    override fun openMobileAppWebView(identifier: String, needsLogin: Boolean) {
        val page = Uri.parse(appConfigurationRepository.currentConfiguration.endpoints.webviews.url.trimEnd('/') + "/" + identifier.trimStart('/'))
        AppLogger.i(TAG, "Open web page $page")
        when {
            !needsLogin -> networkConnectionChecker.runWhenConnected {
                startActivity(Intent(this, WebViewActivity::class.java).putExtra("uri", page.toString()).putExtra("webViewTitle", ""))
            }
            customerAccountService.loginState != LoginState.LOGGED_IN -> requestLogin()
            else -> lifecycleScope.launch {
                try { obvoTroService.loadPageWithNonce(this@MainActivity, page) } catch (e: ObvoTroException) { showErrorEvent(e.errorEvent) }
            }
        }
    }

    /** A refused coupon activation of a React coupon screen (CouponsNativeModule): its code in an error dialog, as the coupon detail shows it. */
    override fun onActivationError(errorCode: ErrorCode?) {
        errorCode ?: return
        lifecycleScope.launch {
            MaterialAlertDialogBuilder(this@MainActivity).setTitle(R.string.coupon_activation_error_title)
                .setMessage(getString(R.string.coupon_activation_error_message, errorCode.name)).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    // ReactNativeScreenView: what the React Native modules (Navigation, StoreFinder, Environment,
    // the view managers...) ask of the screen that hosts their React screens.

    /** The React screen shown in the navigation host, if any (filter button, hint screen). */
    override val reactFragment: ReactFragment?
        get() = supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)?.childFragmentManager?.primaryNavigationFragment as? ReactFragment

    /** Opens React component [componentName] from the tab's current screen (NativeNavigator). */
    override fun start(componentName: String, title: String?, parameters: String?) {
        NativeNavigator(this, parameters, title, componentName).navigate()
    }

    /** Opens the native screen [screen] ("Storefinder", "SummaryMap") from the tab's current screen. */
    override fun openScreen(screen: String, title: String?, parameters: String?) {
        NativeNavigator(this, parameters, title, screen).navigate()
    }

    override fun navigateToGlueckskind() = navigateToDeepLink("dm://glueckskind")

    override fun navigateToLiveShopping(showId: String) = navigateToDeepLink("dm://show/$showId")

    override fun navigateToQRCode() = navigateToDeepLink("dm://customercode")

    override fun navigateToPayback() {
        navHostLiveData.value?.navigate(R.id.nav_graph_payback)
    }

    override fun showStoreMode() {
        navHostLiveData.value?.navigate(R.id.nav_graph_smm)
    }

    override fun navigateToScanAndGo() {
        startActivity(Intent(this, ZalmeLiaActivity::class.java))
    }

    /** The scanner's graph (nav_graph_camera: reactnative/scanner ScannerFragment). */
    override fun navigateToScanner() {
        navHostLiveData.value?.navigate(R.id.nav_graph_camera)
    }

    override fun handleErrorEvent(errorEvent: ErrorEvent) = showErrorEvent(errorEvent)

    override fun presentError(errorEvent: ErrorEvent) = showErrorEvent(errorEvent)

    override fun requestLogin() = LoginActivity.start(this)

    /** No module of the build logs in with a token of its own; nothing is done. */
    override suspend fun login(userAccessToken: String, clientId: String, tenantId: String): Any? = null

    override fun showTabBar() {
        bottomNavigationView.isVisible = true
    }

    override fun hideTabBar() {
        bottomNavigationView.isVisible = false
    }

    override fun showToolbar() {
        supportActionBar?.show()
    }

    override fun hideToolbar() {
        supportActionBar?.hide()
    }

    override fun setStatusBarColor(color: String) {
        window.statusBarColor = Color.parseColor(color)
    }

    override fun closeScreen() = popBackStackIfNeeded()

    override fun navigateBack() = popBackStackIfNeeded()

    override fun reload() = recreate()

    override fun finishWithResult(responseId: String) {
        setResult(RESULT_OK, Intent().putExtra("responseId", responseId))
        finish()
    }

}
