/*
 * Exposes url-opening entry points to React Native, each of which first needs a current activity
 * and silently does nothing without one. Authenticated links and checkout run in the activity's
 * lifecycle coroutine scope. Logged-out users get links through WebshopLauncher and logged-in
 * users through ObvoTroPageLoader, with ObvoTroException turned into an error event on the screen.
 * Unauthenticated links open WebViewActivity only when ConnectionGate reports a connection,
 * otherwise a no-connection action runs on ApplicationScope. Services come from DiProperty
 * delegates declared at the end of the class.
 */
package de.dm.meindm.android.reactnative.nativemodules

import app.account2.AccountRepository
import app.account2.LoginState
import androidx.lifecycle.LifecycleOwner
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.obvotro.ObvoTroException
import de.dm.meindm.android.webview.WebViewActivity
import deeplink.MobileAppWebViewHost
import app.config.dm.DiProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network2.ConnectionGate
import app.network2.ShowNoConnectionAction
import app.reactnative.ReactNativeScreenView
import app.coroutines.ApplicationScope
import app.obvotro.NonceFetchCoroutine
import app.obvotro.PageLoadCoroutine
import app.obvotro.ObvoTroPageLoader
import app.webshop.WebshopLauncher

/**
 * React Native module that opens urls externally, in the app WebView or, for logged-in users,
 * through the session dropout service.
 */
class DmPageBrowserNativeModule(
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Set by openAuthenticated and openCheckout before any activity check, so each call replaces
     * the previous callback even when nothing is then opened.
     */
    private var closeCallback: Callback? = null

    /**
     * JavaScript looks the module up under this name.
     */
    override fun getName() = "DmPageBrowser"

    /**
     * Same behaviour as openAuthenticated, reached under a second name from JavaScript.
     */
    @ReactMethod
    fun openAuthenticatedContentLink(url: String, title: String, callback: Callback) = openAuthenticated(url, title, callback)

    @ReactMethod
    fun openAuthenticated(url: String, title: String, callback: Callback) {
        closeCallback = callback
        val uri = Uri.parse(url)

        // Returns when there is no activity, or when it is not a LifecycleOwner and so has no
        // scope to launch in.
        val currentActivity = currentActivity ?: return
        val lifecycleScope = currentActivity.getLifecycleScope() ?: return

        // The login state is read inside the coroutine, and the work stops when the activity's
        // lifecycle scope is cancelled.
        lifecycleScope.launch {
            if (!isUserLoggedIn()) {
                dmPageBrowser.openLink(currentActivity, uri)
            } else {
                // Only ObvoTroException is handed to the screen as an error event. Any
                // other exception propagates out of the coroutine.
                try {
                    // The catch casts the activity to ReactNativeScreenView without a check, so
                    // this error path needs the activity to implement it.
                    obvoTroService.loadPageWithNonce(
                        context = currentActivity,
                        url = uri
                    )
                } catch (e: ObvoTroException) {
                    (currentActivity as ReactNativeScreenView).handleErrorEvent(e.errorEvent)
                }
            }
        }
    }

    @ReactMethod
    fun openCheckout(cartId: String, tenantId: String, isCheckoutNext: Boolean, callback: Callback) {
        closeCallback = callback

        val currentActivity = currentActivity ?: return
        val lifecycleScope = currentActivity.getLifecycleScope() ?: return

        lifecycleScope.launch {
            try {
                // NonceFetchCoroutine's invoke runs as the block on the main dispatcher, with
                // PageLoadCoroutine's invoke as its onNonceToken handler. Both use the same
                // obvoTroService, and the cart data reaches only the page-load step.
                withContext(
                    context = Dispatchers.Main,
                    block = NonceFetchCoroutine(
                        pageLoader = obvoTroService,
                        onNonceToken = PageLoadCoroutine(
                            pageLoader = obvoTroService,
                            context = currentActivity,
                            cartId = cartId,
                            tenantId = tenantId,
                            isCheckoutNext = isCheckoutNext,
                        )::invoke
                    )::invoke
                )
            } catch (e: ObvoTroException) {
                (currentActivity as ReactNativeScreenView).handleErrorEvent(e.errorEvent)
            }
        }
    }

    @ReactMethod
    fun openUnauthenticated(url: String, title: String) {
        // No login check and no callback here; the url goes straight to the connectivity-gated
        // WebView.
        val uri = Uri.parse(url)

        val currentActivity = currentActivity ?: return
        startWebViewActivity(currentActivity, uri, title)
    }

    @ReactMethod
    fun openExternally(url: String) {
        val uri = Uri.parse(url)

        val currentActivity = currentActivity ?: return
        // The activity only gates the call; openUri is not given it.
        dmPageBrowser.openUri(uri)
    }

    @ReactMethod
    fun openMobileAppWebView(identifier: String, needsLogin: Boolean) {
        val currentActivity = currentActivity
        // A null activity, or one that is not a MobileAppWebViewHost, leaves the call without
        // effect.
        when (currentActivity) {
            is MobileAppWebViewHost -> currentActivity.openMobileAppWebView(identifier, needsLogin)
        }
    }

    private fun startWebViewActivity(context: Context, url: Uri, title: String) {
        // Connectivity is checked once, before the activity starts.
        if (networkConnectionChecker.connectivityChecker.isConnected()) {
            launchWebViewActivity(context, url, title)
        } else {
            // ApplicationScope is not tied to the activity, and with restartAction null no retry
            // of the open is handed over.
            ApplicationScope.launch(
                block = ShowNoConnectionAction(
                    networkChecker = networkConnectionChecker,
                    restartAction = null,
                )
            )
        }
    }

    private fun launchWebViewActivity(context: Context, uri: Uri, title: String) {
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from any Context; SSL errors and store data
        // reading are always off for these pages.
        context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra("uri", uri.toString())
                .putExtra("webViewTitle", title)
                .putExtra("ignoreSslErrors", false)
                .putExtra("readDmStoreData", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    internal fun isUserLoggedIn(): Boolean {
        // Any state other than LOGGED_IN counts as logged out and sends the link to openLink.
        return customerAccountService.loginState == LoginState.LOGGED_IN
    }

    private fun Activity.getLifecycleScope(): LifecycleCoroutineScope? {
        val lifecycleActivity = this as? LifecycleOwner
        return lifecycleActivity?.lifecycleScope
    }

    /**
     * Each service is resolved through its DiProperty delegate by class.
     */
    private val dmPageBrowser: WebshopLauncher by DiProperty(WebshopLauncher::class)
    private val networkConnectionChecker: ConnectionGate by DiProperty(ConnectionGate::class)
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    private val customerAccountService: AccountRepository by DiProperty(AccountRepository::class)
    private val obvoTroService: ObvoTroPageLoader by DiProperty(ObvoTroPageLoader::class)
}
