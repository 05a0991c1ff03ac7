/*
 * Drives the app's registered React Native modules and view managers the way JS would, through
 * JsSide, and checks their answers, events and side effects. Each test starts the app for tenant
 * 100 through StartActivity into MainActivity, then binds a fresh JsSide to the main screen, while
 * the Config's shadows swap the bridge's native maps for Java ones. A call names a module and a
 * method with JSON arguments and returns the promise and callback answers as lines; emitted events
 * gather in js.seen. Tests that need a backend run a local HttpServer and stop it in finally, and
 * the tenant is reset to default after each test.
 */
package de.dm.meindm.android

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.facebook.react.ReactRootView
import de.dm.meindm.android.reactnative.fragments.ReviewImageGalleryFragment
import android.os.Looper
import android.widget.ImageView
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.filterbutton.FilterButtonView
import app.storefinder.StoreFinderRepository
import backend.EngagementBackend
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import de.dm.meindm.android.reactnative.ReactNativeScreenActivity
import java.io.ByteArrayOutputStream
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertThrows
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.cynevo.TabBarEvent
import app.reactnative.ContentHolder
import app.tenant.TenantManager
import com.sun.net.httpserver.HttpServer
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.webview.WebViewActivity
import de.dm.meindm.android.reactnative.nativemodules.NativeModuleCallback
import de.dm.meindm.android.reactnative.nativemodules.ReactNativeComposeNavigationModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import de.dm.meindm.android.zalmelia.ZalmeLiaActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/**
 * instrumentedPackages sends the bridge package through Robolectric's instrumentation, which the
 * shadows of Arguments and the native maps need in order to apply.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowArguments::class, ShadowReadableNativeMap::class, ShadowWritableNativeMap::class], instrumentedPackages = ["com.facebook.react.bridge"])
class ReactNativeModulesTest {
    /**
     * Built again in startApp before each test, so every test gets new module instances on a new
     * React context.
     */
    private lateinit var js: JsSide
    private lateinit var main: MainActivity

    @Before
    fun startApp() {
        storeTenant("100")
        // StartActivity forwards to MainActivity; the intent it started becomes MainActivity's
        // launch intent, as on a real start.
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        // Runs the work the start posted to the main looper before the modules are created.
        shadowOf(Looper.getMainLooper()).idle()
        // resume makes main the context's current activity, which the modules that open screens,
        // dialogs or the tab's navigation act on.
        js = JsSide(ApplicationProvider.getApplicationContext()).apply { resume(main) }
    }

    @After
    fun forgetTenant() = runBlocking { DiContainer.get(TenantManager::class).setTenant("default") }

    @Test
    fun theHostRegistersTheAppsModules() {
        // Only the app's own names are compared, so further registered modules do not matter,
        // while a missing or renamed one fails the test.
        assertEquals(APP_MODULES, js.modules.map { it.name }.filter { it in APP_MODULES }.toSet())
    }

    @Test
    fun storageKeepsValuesAndRejectsAMissingOne() {
        assertEquals(listOf("resolve: null"), js.call("NativeStorage", "storeValueOnDisk", """["k", "v1"]"""))
        assertEquals(listOf("resolve: v1"), js.call("NativeStorage", "readValueFromDisk", """["k"]"""))
        assertEquals(listOf("resolve: true"), js.call("NativeStorage", "clearFromDisk", """["k"]"""))
        // A rejection reads as its code followed by the message or the throwable's message; after
        // clearFromDisk the read of k rejects instead of resolving.
        assertEquals(listOf("reject: Error reading k from storage Value is null."), js.call("NativeStorage", "readValueFromDisk", """["k"]"""))
    }

    @Test
    fun networkGetReturnsTheServersBodyAndAPostWithoutBodyIsRejected() {
        // Port 0 lets the system pick a free port; the handler echoes the request method and query
        // as JSON, which shows what the module sent.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { ex ->
                val body = """{"method":"${ex.requestMethod}","query":"${ex.requestURI.query}"}""".toByteArray()
                ex.responseHeaders.add("Content-Type", "application/json")
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val url = "http://localhost:${server.address.port}/echo"
            // The queryParams object ends up in the URL, so the echo reports q=soap as the query.
            val got = js.call("Network", "get", """["$url", {"queryParams": {"q": "soap"}}]""").single()
            assertTrue(got, got.startsWith("""resolve: {"code": 200, "success": true, "data": {"method":"GET","query":"q=soap"}"""))
            // A post without a body rejects with code 904 and no message, hence null, and the
            // trailing {} is the userInfo map the module passes, shown as JSON.
            assertEquals(listOf("reject: 904 null {}"), js.call("Network", "post", """["$url", {}]"""))
            // An unknown authorizationMode also rejects with 904; the rest of the line comes from
            // the failed enum lookup, so only the text before it is compared.
            assertEquals("reject: 904", js.call("Network", "get", """["$url", {"authorizationMode": "nonsense"}]""").single().substringBefore(" No enum"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun tabBarEventsReachJs() {
        // Setting a TabBarEvent on the content holder reaches JS as the collapseCategories event
        // with no payload.
        DiContainer.get(ContentHolder::class).contentHolder.value = TabBarEvent()
        val end = System.currentTimeMillis() + 5000
        // The emit can arrive off the test thread, so this polls for up to five seconds.
        while (js.seen.none { it.startsWith("emit: collapseCategories") } && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(js.seen.toString(), js.seen.contains("emit: collapseCategories null"))
    }

    @Test
    fun usercentricsNavigationLoggerAndTrackingAnswerJs() {
        // The consents as stored (none chosen yet on a first start: each service is off).
        val dps = js.call("Usercentrics", "getDpsStatus").single()
        assertTrue(dps, dps.startsWith("resolve: {") && dps.contains("\"tiktok\":false"))
        val messages = mutableListOf<String>()
        (js.module("ReactNativeComposeNavigationModule") as ReactNativeComposeNavigationModule).setConnector(object : NativeModuleCallback {
            override fun onClose() { messages += "close" }
            override fun onMessage(command: String, json: String?) { messages += "$command $json" }
        })
        js.call("ReactNativeComposeNavigationModule", "navigate", """["ProductDetail", "{\"gtin\":\"1\"}"]""")
        js.call("ReactNativeComposeNavigationModule", "navigateBack")
        // navigate hands over the command and its JSON string unchanged, and navigateBack becomes
        // onClose.
        assertEquals(listOf("""ProductDetail {"gtin":"1"}""", "close"), messages)
        // Logging and tracking calls from JS complete without an answer.
        assertEquals(emptyList<String>(), js.call("Logger", "warn", """["slow page", "start", {"ms": 1200}]"""))
        assertEquals(emptyList<String>(), js.call("EventTracker", "trackCouponSeenEvent", """["startpage", "C1"]"""))
        assertEquals(emptyList<String>(), js.call("TrackingApi", "trackPersonalizationClick", """["p1"]"""))
    }

    @Test
    fun loginModuleTellsTheLoginStateAndStartsTheLogin() {
        // isLoggedIn answers through a callback with one argument, shown as [false]; accessToken
        // rejects without a code, so the default code E_UNSPECIFIED_ERROR appears.
        assertEquals(listOf("callback: [false]"), js.call("Login", "isLoggedIn"))
        assertEquals(listOf("reject: E_UNSPECIFIED_ERROR User is not logged in"), js.call("Login", "accessToken"))
        js.call("Login", "startLogin")
        // The login screen is started from main, the context's current activity.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The module's collector emits the login state from the application scope, off this thread.
        awaitUntil("the logout event") { js.seen.any { it.startsWith("emit: EventLogout") } }
    }

    @Test
    fun navigationStartsAReactScreenWhoseToolbarJsTitles() {
        // Outside the main screen (here from a React screen activity), start opens a screen activity of its own.
        val host = Robolectric.buildActivity(ReactNativeScreenActivity::class.java, Intent(main, ReactNativeScreenActivity::class.java)).setup().get()
        // The React screen host becomes the current activity, so start does not run from the main
        // screen.
        js.resume(host)
        js.call("Navigation", "start", """["ProductDetail", "Soap", "{\"gtin\":\"1\"}"]""")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ReactNativeScreenActivity::class.java.name, intent.component?.className)
        // The extras carry the component, title and parameter string exactly as JS passed them.
        assertEquals(listOf("ProductDetail", "Soap", """{"gtin":"1"}"""),
            listOf("reactNativeComponent", "title", "parameters").map { intent.getStringExtra(it) })
        // The started intent becomes a real activity and then the current one, so setTitle reaches
        // this screen's toolbar.
        val screen = Robolectric.buildActivity(ReactNativeScreenActivity::class.java, intent).setup().get()
        js.resume(screen)
        js.call("Toolbar", "setTitle", """["Soap & more"]""")
        // Idling runs whatever the module posted to the main looper before the title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Soap & more", screen.getToolbarView()?.title)
    }

    @Test
    fun navigationOpensScanAndGo() {
        js.call("Navigation", "navigateToScanAndGo")
        // Each try takes the next started intent off the queue, so intents started before the scan
        // screen are passed over.
        awaitMain { shadowOf(main).nextStartedActivity?.component?.className?.takeIf { it == ZalmeLiaActivity::class.java.name } }
    }

    @Test
    fun environmentSentryPaybackAndEngagementAnswerFromTheConfiguration() {
        assertEquals(listOf("resolve: de-DE"), js.call("Environment", "currentLocale"))
        val config = js.call("Environment", "currentCountryConfig").single()
        assertTrue(config, config.startsWith("resolve: {") && config.contains("\"payback\":true"))
        js.call("Environment", "setReviewSlug", """["rls-42"]""")
        // The slug set through setReviewSlug is read back from the same module.
        assertEquals(listOf("resolve: rls-42"), js.call("Environment", "getReviewSlug"))
        val sentry = js.call("NativeSentryConfiguration", "configuration").single()
        // The Sentry configuration is checked by parts because its uuid differs from run to run.
        assertTrue(sentry, sentry.contains("\"enabled\":true") && sentry.contains("\"tenant\":\"100\"") && sentry.contains("\"uuid\":\""))
        // PAYBACK is on and names its app's package, which this device does not have.
        assertEquals(listOf("resolve: false"), js.call("PaybackApp", "isInstalled", """["1.0"]"""))
    }

    @Test
    fun customerEngagementResolvesTheVariantTheBackendChose() {
        // The port is fixed at 18080 rather than chosen freely, since the app reaches the
        // engagement backend at this local address.
        val server = HttpServer.create(InetSocketAddress("localhost", 18080), 0)
        // The campaign home-teaser is an A/B test for the APP channel whose chosen variant is A.
        EngagementBackend().apply { putCampaign("home-teaser", "ab-test", listOf("APP"), "A") }.mount(server)
        server.start()
        try {
            // The user's consent is set before the variant is asked for, and the longer wait gives
            // the request time to reach the backend.
            DiContainer.get(CustomerEngagementApi::class).setUserConsent(true)
            assertEquals(listOf("resolve: A"), js.call("CustomerEngagement", "getVariant", """["home-teaser", "abTest"]""", waitMs = 15000))
            // The module emits the user's A/B test groups as they change.
            awaitUntil("the group change") { """emit: AbTestGroupsChanged {"home-teaser":"A"}""" in js.seen }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun errorPresentationShowsTheDialogAndRejectsAnUnknownType() {
        // The arguments are a context, title, message, button text and error type; the dialog
        // lands in main's fragment manager under its tag.
        js.call("ErrorMessage", "display", """["cart", "Oops", "Cart failed", "OK", "TYPE_ERROR"]""")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("ReactNativeErrorMessage") as DialogFragment
        assertEquals("Oops", shadowOf(dialog.dialog as android.app.AlertDialog).title)
        // The reflective invoke wraps the module's exception in InvocationTargetException, and its
        // cause carries the module's message.
        val error = assertThrows(InvocationTargetException::class.java) {
            js.call("ErrorMessage", "display", """["cart", "Oops", "Cart failed", "OK", "TYPE_FATAL"]""")
        }
        assertEquals("unsupported error type TYPE_FATAL", error.cause?.message)
    }

    @Test
    fun viewManagersCreateTheirViewsAndApplyTheirProps() {
        // A 3x2 PNG and a 4x2 SVG, both smaller than the 30x20 view, show that each image is sized
        // to the view.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val svg = """<svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 4 2"><rect width="4" height="2" fill="red"/></svg>""".toByteArray()
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { ex ->
                val body = if (ex.requestURI.path.endsWith(".svg")) svg else png
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
            }
            start()
        }
        // As React Native places a view: in its root, laid out at the size JS gives it.
        fun show(uri: String) = (js.createView("DmImageView", """{"uri": "http://localhost:${server.address.port}/$uri"}""") as ImageView).also { image ->
            main.addContentView(image, ViewGroup.LayoutParams(30, 20))
            val end = System.currentTimeMillis() + 5000
            // Loading finishes off the main thread, so the loop idles the looper until a drawable
            // is set or five seconds pass.
            while (image.drawable == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }
        try {
            // Glide fits the bitmap into the view; the SVG is decoded at the view's size, on a software layer.
            val image = show("p.png")
            // The 3x2 bitmap becomes 30x20, fitted to the view's layout size.
            assertEquals(listOf(30, 20), listOf(image.drawable?.intrinsicWidth, image.drawable?.intrinsicHeight))
            val picture = show("logo.svg")
            assertTrue(picture.drawable is PictureDrawable)
            assertEquals(listOf(30, 20, View.LAYER_TYPE_SOFTWARE), listOf(picture.drawable.intrinsicWidth, picture.drawable.intrinsicHeight, picture.layerType))
        } finally {
            server.stop(0)
        }
        val hint = js.createView("HintScreenView", """{"title": "Offline", "buttonText": "Retry", "benefits": ["Fast", "Free"], "image": "NO_CONNECTION"}""")
        // The texts come in view order: title, both benefits, the button, and one further text
        // that no prop supplied.
        assertEquals(listOf("Offline", "Fast", "Free", "Retry", "Try automatic setup"), ScreenTexts.of(hint))
        assertTrue(js.createView("FilterBarButton", """{"isActive": true}""") is FilterButtonView)
    }

    @Test
    fun storeFinderOpensTheFinderAndHandsJsTheChosenStore() {
        // With no store chosen yet, getSelectedStore calls back with an error object.
        assertEquals(listOf("""callback: [{"error":true}]"""), js.call("StoreFinder", "getSelectedStore"))
        // On the main screen the finder opens in the tab (openScreen: the start screen's route).
        js.call("StoreFinder", "openStoreFinder", waitMs = 0)
        awaitMain { main.navHostLiveData.value!!.currentDestination?.id.takeIf { it == R.id.storefinderFragment } }
        // Store data arrives as the finder would deliver it, and store 1234 should reach JS as the
        // EventSelectedStoreChanged event.
        runBlocking { DiContainer.get(StoreFinderRepository::class).handleIncomingStoreData("""{"storeId":"1234"}""") }
        // The finder in the tab may answer the stored callback with its current choice (none) first;
        // the chosen store then reaches JS as the event.
        val both = { js.seen.any { it.startsWith("emit: EventSelectedStoreChanged {\"data\"") } }
        val end = System.currentTimeMillis() + 5000
        while (!both() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(js.seen.toString(), both())
    }

    @Test
    fun tabBarBadgeShowsTheCartCountOnTheCartTab() {
        // Gives null while the cart tab has no badge.
        val count = { main.bottomNavigationView.getBadge(R.id.navigation_cart)?.number }
        js.call("TabBarBadge", "setCartBadge", "[3]", waitMs = 0)
        assertEquals(3, count())
        js.call("TabBarBadge", "setCartBadge", "[-2]", waitMs = 0)
        // A negative count shows as 0.
        assertEquals(0, count())
        js.call("TabBarBadge", "clearCartBadge", waitMs = 0)
        // clearCartBadge removes the badge, so getBadge gives null.
        assertEquals(null, count())
    }

    @Test
    fun dmPageBrowserOpensPagesInTheWebViewAndTheAppsOwnPagesByIdentifier() {
        // These calls give JS no answer, so the started intent is checked instead.
        js.call("DmPageBrowser", "openUnauthenticated", """["https://example.org/faq", "FAQ"]""", waitMs = 0)
        val webView = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, webView.component?.className)
        assertEquals(listOf("https://example.org/faq", "FAQ"), listOf(webView.getStringExtra("uri"), webView.getStringExtra("webViewTitle")))
        js.call("DmPageBrowser", "openMobileAppWebView", """["help/contact", false]""", waitMs = 0)
        val page = shadowOf(main).nextStartedActivity.getStringExtra("uri")!!
        // An app page is opened by its identifier; its uri ends with the path, on a base that the
        // app supplies.
        assertTrue(page, page.endsWith("/help/contact"))
    }

    @Test
    fun aReactScreenOpensItsComponentWithThePropsOfItsNavArgs() {
        // The parameters argument is the JSON string that the fragment hands its root view as
        // launchParameters.
        val screen = ReviewImageGalleryFragment().apply { arguments = Bundle().apply { putString("parameters", """{"image":2}""") } }
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val root = screen.requireView() as ReactRootView
        assertEquals("ReviewImageGallery", root.jsModuleName)
        assertEquals("""{"image":2}""", root.appProperties?.getString("launchParameters"))
        // Every React screen also gets the app's theme (ThemePropsProvider: the stored theme, classic by default).
        assertEquals("classic", root.appProperties?.getString("themeName"))
    }

    private companion object {
        /**
         * The names the app's own packages register, each of which theHostRegistersTheAppsModules
         * expects to find.
         */
        val APP_MODULES = setOf("Login", "Network", "NativeStorage", "TabBarEventHandler", "EventTracker", "TrackingApi",
            "Usercentrics", "ReactNativeComposeNavigationModule", "Logger", "Toolbar", "Navigation", "ErrorMessage",
            "NativeSentryConfiguration", "Environment", "PaybackApp", "CustomerEngagement", "PDFModule", "StoreFinder", "DmPageBrowser", "TabBarBadge", "Coupons")
    }
}
