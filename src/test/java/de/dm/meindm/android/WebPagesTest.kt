package de.dm.meindm.android

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthEndpointsRepository
import android.net.wifi.WifiNetworkSuggestion
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.config.dm.DiContainer
import app.result.ResultState
import app.result.WifiNetworkSetup
import app.result.WifiResultReceiver
import de.dm.meindm.android.feature.apprating.FloatingRateActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.obvotro.ObvoTroPageLoader
import app.webshop.WebshopLauncher
import de.dm.meindm.android.obvotro.ObvoTroException
import app.tenant.TenantManager
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.webview.WebViewActivity
import de.dm.meindm.android.webview.WebViewFragment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendServer

/**
 * The React Native bridge package is instrumented so that Robolectric can apply shadows to its
 * classes, alongside the ShadowArguments shadow.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class WebPagesTest {
    /**
     * A getter rather than a stored value, so each use fetches the application of the test that is
     * running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MyDmApplication>()
    private val backend = BackendServer()

    @Before
    fun start() { backend.start() }

    @After
    fun stop() {
        // The stored sign-in endpoints and the tenant outlive a test in this JVM, so both are set
        // back before the next test starts.
        runBlocking { DiContainer.resolve(AuthEndpointsRepository::class).clearEndpoints() }
        runBlocking { DiContainer.get(TenantManager::class).setTenant("default") }
        backend.close()
    }


    /** The app started to its main screen (tenant 100), with React Native's JS side bound to it. */
    private fun mainScreen(): Pair<MainActivity, JsSide> {
        // storeTenant waits until the tenant flow reports 100, so the StartActivity built on the
        // next line reads that tenant.
        storeTenant("100")
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // StartActivity's forwarded intent is taken as MainActivity's start intent; unlike
        // startWith, its target is not asserted here.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The JS side is created on the application and resumed with this activity, so bridge
        // calls run against this main screen.
        return main to JsSide(app).apply { resume(main) }
    }

    /** Signs in against the sign-in stand-in the way LoginTest does (LoginActivity.start, a browser app). */
    private fun login() {
        // Without a browser app installed, LoginActivity and AppAuth have nothing to open the
        // authorization URL in.
        installBrowser(app)
        signIn()
    }

    /** The web view, started with the extras DmPageBrowser's openUnauthenticated passes. */
    @Test
    fun webViewLoadsThePageWithItsSessionParameters() {
        val page = "http://localhost:18080/de/content/help"
        val intent = Intent(app, WebViewActivity::class.java)
            .putExtra("uri", page).putExtra("webViewTitle", "Help")
            .putExtra("ignoreSslErrors", false).putExtra("readDmStoreData", false)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("WEB_VIEW") as WebViewFragment
        // Polls up to 1000 rounds of 10 ms; null, either before the web view is attached or before
        // anything is loaded, keeps it polling.
        val loaded = awaitMain { if (fragment.isWebViewAttached) shadowOf(fragment.webView).lastLoadedUrl else null }
        val uri = Uri.parse(loaded)
        // Only the part before '?' is compared, because the app appends its session parameters as
        // a query.
        assertEquals(page, loaded.substringBefore('?'))
        assertEquals("store-app", uri.getQueryParameter("src"))
        assertEquals("false", uri.getQueryParameter("appLogin"))
        assertNotNull(uri.getQueryParameter("appInfo"))
        assertEquals("Help", activity.title)
        // The exact class is compared, so a subclass of WebView would fail this check.
        assertEquals(WebView::class.java, fragment.webView.javaClass)
    }

    /** JS's PDFModule.showPDF downloads the signed-in customer's PDF and hands it to a viewer. */
    @Test
    fun pdfIsDownloadedAndHandedToAViewer() {
        // Signing in comes first; without it the download is refused, as the next test shows.
        login()
        val (main, js) = mainScreen()
        val url = "http://localhost:18080/de/documents/receipt-7.pdf"
        // One resolve with null is the only outcome the promise may report.
        assertEquals(listOf("resolve: null"), js.call("PDFModule", "showPDF", """["$url", "receipt-7"]"""))
        val viewer = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        // The content URI's pdf_documents path is served from the pdf-documents folder in the
        // cache that is checked below.
        assertEquals("content://de.dm.meindm.android.provider/pdf_documents/receipt-7.pdf", viewer.data.toString())
        assertTrue(viewer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val file = File(app.cacheDir, "pdf-documents/receipt-7.pdf")
        // ISO-8859-1 maps every byte to one character, so binary PDF content decodes without
        // failing and the header and name can be searched.
        assertTrue(file.readText(Charsets.ISO_8859_1).let { it.startsWith("%PDF-") && "(receipt-7)" in it })
    }

    /** A signed-out customer gets no document: the download is refused and nothing is opened. */
    @Test
    fun pdfOfASignedOutCustomerIsNotShown() {
        val (main, js) = mainScreen()
        assertEquals(listOf("reject: ERR_PDF_CAN_NOT_BE_DOWNLOADED Could not download pdf with name r1"),
            js.call("PDFModule", "showPDF", """["http://localhost:18080/de/documents/r1.pdf", "r1"]"""))
        // A null queue head shows that no viewer or other activity was started.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
    /** A signed-in page opens in a Custom Tab with a nonce token from the stand-in and the session parameters. */
    @Test
    fun pageOpensWithANonceTokenAndTheSessionParameters() {
        login()
        val (main, _) = mainScreen()
        val page = Uri.parse("http://localhost:18080/de/content/family")
        // loadPageWithNonce suspends, so it runs in the activity's scope while the test polls the
        // main looper.
        main.lifecycleScope.launch { DiContainer.resolve(ObvoTroPageLoader::class).loadPageWithNonce(main, page) }
        // Drains started activities until the first VIEW intent; any earlier starts are consumed
        // and skipped.
        val opened = awaitMain { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        // The Custom Tabs session extra is what marks this VIEW intent as a Custom Tab rather than
        // a plain browser launch.
        assertTrue(opened.hasExtra("android.support.customtabs.extra.SESSION"))
        val uri = opened.data!!
        assertEquals(page.toString(), uri.toString().substringBefore('?'))
        assertTrue(backend.obvoTro.redeem(uri.getQueryParameter("nonce-token")!!))
        assertEquals("true", uri.getQueryParameter("appLogin"))
        assertEquals("store-app", uri.getQueryParameter("src"))
    }

    /** dm://page/<id> opens <webviews.url>/<id> in the app's web view (its parameters added); offline, the missing connection is told. */
    @Test
    fun pageLinkOpensTheAppsWebViewAndOfflineTellsOfTheMissingConnection() {
        // startWith stores tenant 100 and hands the link to StartActivity, which forwards it to
        // MainActivity.
        val main = startWith(Intent(Intent.ACTION_VIEW, Uri.parse("dm://page/winter-faq-2025")))
        val isWebView = { i: Intent -> i.component?.className == WebViewActivity::class.java.name }
        val opened = awaitMain { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull(isWebView) }
        assertEquals("http://localhost:18080/de/webviews/url/winter-faq-2025", opened.getStringExtra("uri"))
        val fragment = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get().supportFragmentManager.findFragmentByTag("WEB_VIEW") as WebViewFragment
        assertEquals("store-app", Uri.parse(awaitMain { if (fragment.isWebViewAttached) shadowOf(fragment.webView).lastLoadedUrl else null }).getQueryParameter("src"))

        // A null active network makes the device look offline for the second attempt at the same
        // link.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        main.navigateToDeepLink("dm://page/winter-faq-2025")
        awaitUntil("the no-connection note") { ScreenTexts.of(main).contains("Something went wrong. Please try again.") }
        // Draining the rest of the queue shows that the offline attempt started no web view.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none(isWebView))
    }

    /** dm://sessionpage/<id> asks a signed-out customer for the login; signed in, it opens the page with a nonce token. */
    @Test
    fun sessionPageLinkAsksForTheLoginOrOpensThePageInTheSession() {
        val main = startWith(Intent(Intent.ACTION_VIEW, Uri.parse("dm://sessionpage/my-orders")))
        // A signed-out customer gets the login screen first; its intent is kept for signIn below.
        val loginScreen = awaitMain { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name } }
        installBrowser(app)
        // Passing the screen's own intent finishes the login the link started instead of a new
        // one.
        signIn(loginIntent = loginScreen)
        // After signing in, the same link is followed again and now opens the page.
        main.navigateToDeepLink("dm://sessionpage/my-orders")
        val uri = awaitMain { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }.data!!
        assertEquals("http://localhost:18080/de/webviews/url/my-orders", uri.toString().substringBefore('?'))
        assertTrue(backend.obvoTro.redeem(uri.getQueryParameter("nonce-token")!!))
    }

    /** Without a signed-in customer there is no ID token: no request, the page is not opened, the error is ObvoTro's. */
    @Test
    fun pageWithNonceNeedsASignedInCustomer() {
        val (main, _) = mainScreen()
        // Set from the coroutine when loadPageWithNonce throws; awaitMain polls it until it is
        // non-null.
        var error: ObvoTroException? = null
        main.lifecycleScope.launch {
            try { DiContainer.resolve(ObvoTroPageLoader::class).loadPageWithNonce(main, Uri.parse("http://localhost:18080/de/x")) }
            catch (e: ObvoTroException) { error = e }
        }
        assertEquals("12-88", awaitMain { error }.errorEvent.errorCode)
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // No request reached the nonce endpoint: the missing ID token stops the call before any
        // network use.
        assertTrue(backend.received.none { it.path.endsWith("/curity/obvoTro") })
    }

    /** The webshop checkout: the cart, tenant and hashed customer id go along; checkout-next takes the nonce URL. */
    @Test
    fun webshopCheckoutCarriesTheCartAndTenant() {
        val (main, _) = mainScreen()
        // openWebshop suspends; with enforceNonce true the given nonce "n1" is expected in the
        // URL.
        runBlocking { DiContainer.resolve(WebshopLauncher::class).openWebshop(main, "n1", "cart-9", "100", enforceNonce = true) }
        val uri = shadowOf(main).nextStartedActivity.data!!
        assertEquals("http://localhost:18080/de/checkout/checkoutNext", uri.toString().substringBefore('?'))
        // Query values are read in the order of the names, so the lists line up pairwise.
        assertEquals(listOf("n1", "cart-9", "100", "app.example://close"),
            listOf("nonce-token", "cartId", "tenantId", "cartLink").map { uri.getQueryParameter(it) })
        // Only the length of the hashed id is checked, not its value.
        assertEquals(64, uri.getQueryParameter("customerIdHash")!!.length)
        assertEquals(null, uri.getQueryParameter("storeId"))
    }
    /** The tenant's store Wi-Fi is offered through the system's add-networks panel, and its answer is published. */
    @Test
    fun customerWifiOffersTheTenantsNetworks() {
        val (main, _) = mainScreen()
        val setup = DiContainer.resolve(WifiNetworkSetup::class)
        val results = mutableListOf<ResultState>()
        // Unconfined runs the collector at once on this thread, so it is subscribed before the
        // request is made.
        val scope = CoroutineScope(Dispatchers.Unconfined).apply { launch { setup.eventFlowReader.collect { results += it } } }
        setup.requestAddNetworks(main)
        val panel = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_WIFI_ADD_NETWORKS, panel.action)
        assertEquals(listOf("Examplemart Kunden WLAN"),
            panel.getParcelableArrayListExtra<WifiNetworkSuggestion>(Settings.EXTRA_WIFI_NETWORK_LIST)!!.map { it.ssid })
        // Settings answers per network: added (0), failed (1)
        WifiResultReceiver().onActivityResult(Activity.RESULT_OK,
            Intent().putIntegerArrayListExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST, arrayListOf(0, 1)))
        // Waits until both per-network answers, added and failed, have been collected.
        awaitMain { results.takeIf { it.size == 2 } }
        // Cancelling the scope stops the collector so that it does not outlive the test.
        scope.cancel()
        // Compared as sets because the order of the two events is not checked.
        assertEquals(setOf(ResultState.Successful.INSTANCE, ResultState.Unsuccessful.INSTANCE), results.toSet())
    }

    /** My dm's "rate the app" prompt; "Rate now" opens the store page and ends the prompt for good. */
    @Test
    fun appRatingOpensTheStorePage() {
        val (main, _) = mainScreen()
        FloatingRateActivity.start(main)
        val prompt = Robolectric.buildActivity(FloatingRateActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(listOf("Do you like the app? Rate it in the store.", "Rate now", "Maybe later", "No, thanks"), ScreenTexts.of(prompt))
        prompt.findViewById<View>(R.id.btn_app_rating_add_review).performClick()
        // The store page is started through the application, so the application's queue is read,
        // not the prompt's.
        assertEquals("market://details?id=de.dm.meindm.android", shadowOf(app).nextStartedActivity.data.toString())
        assertTrue(prompt.isFinishing)
        // Mode 0 is MODE_PRIVATE; a rating_done of true ends the prompt for good.
        assertTrue(app.getSharedPreferences("app_rating", 0).getBoolean("rating_done", false))
    }

    /** "Maybe later" closes the prompt and leaves the rating due. */
    @Test
    fun appRatingMaybeLaterLeavesItDue() {
        // Built without a main screen or intent, because the button needs neither.
        val prompt = Robolectric.buildActivity(FloatingRateActivity::class.java).setup().get()
        prompt.findViewById<View>(R.id.btn_app_rating_maybe_later).performClick()
        assertTrue(prompt.isFinishing)
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // getBoolean falls back to false, so false means the flag is absent or unset.
        assertEquals(false, app.getSharedPreferences("app_rating", 0).getBoolean("rating_done", false))
    }
}
