/*
 * Tests the live shopping player that a show link opens in MainActivity's bottom sheet container,
 * along with the coupon, calendar and login paths around it. Tenant 100 is stored before each
 * test. Most tests then sign in and wait for LOGGED_IN, open the show and take the player's
 * WebView and the GaldalioWebBridge registered under "Android". Calling the bridge plays the
 * page's part. GaldalioStateHandler's playerState, the screen texts and the backend then show how
 * the app responded.
 */
package de.dm.meindm.android

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiContainer
import app.galdalio.GaldalioFragment
import app.galdalio.GaldalioShowFragment
import com.ralnoro.mkt.mobile.sdk.SASCollector
import de.dm.meindm.android.tracking.AppTracker
import de.dm.om.omtracking.TrackingServiceID
import de.dm.meindm.android.galdalio.GaldalioStateHandler
import de.dm.meindm.android.galdalio.GaldalioWebBridge
import de.dm.meindm.android.galdalio.PipUiState.PipMode
import de.dm.meindm.android.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Live shopping, and the MAUT live-show coupon trigger it sends. */
@RunWith(AndroidJUnit4::class)
class LiveShoppingTest {
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend
    /**
     * Resolved on each access, so it always reads the handler DiContainer currently holds.
     */
    private val state get() = DiContainer.resolve(GaldalioStateHandler::class)

    @Before
    fun tenant() = storeTenant("100")

    /** MainActivity opened with the show link, as StartActivity hands it on. */
    private fun openShow(id: String): MainActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dm://show/$id"))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Advances the looper by 500 ms so the posted fragment transaction and page load have
        // happened before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return main
    }

    /**
     * Returns null while the container holds no fragment.
     */
    private fun showFragment(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.bottom_sheet_container_no_state_save)

    private fun signedIn() {
        signIn()
        awaitUntil("logged in") { DiContainer.resolve(AccountRepository::class).loginState == LoginState.LOGGED_IN }
    }

    /** The player page loaded, the show asked for and the page's bridge ("Android"). */
    private fun playerOf(main: MainActivity): Pair<WebView, GaldalioWebBridge> {
        // The cast assumes the player fragment. For a signed-out customer the container holds
        // GaldalioShowFragment instead, so callers sign in first.
        val webView = (showFragment(main) as GaldalioFragment).webView
        // The simulated WebView does not finish loading by itself, so onPageFinished is called by
        // hand with the last loaded URL. After that the next assertions expect the loadShow call
        // to have been evaluated.
        webView.webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        return webView to shadowOf(webView).getJavascriptInterface("Android") as GaldalioWebBridge
    }

    @Test
    fun showLinkPlaysTheShowForASignedInCustomer() {
        signedIn()
        val main = openShow("spring24")
        val (webView, bridge) = playerOf(main)
        val page = shadowOf(webView).lastLoadedUrl
        // The player page comes from the local server, and fetching it over HTTP must return a
        // page that defines loadShow.
        assertEquals("http://localhost:18080/de/liveShopping/player", page)
        assertTrue(URL(page).readText().contains("function loadShow("))
        // The show id and the tenant are passed to loadShow as quoted string arguments.
        assertEquals("loadShow(\"spring24\",\"100\")", shadowOf(webView).lastEvaluatedJavascript)
        assertEquals(PipMode.INITIALIZING, state.playerState.value.mode)

        // The page reports back: compatible, so the show plays fullscreen and hides the app's screen from accessibility.
        bridge.onCompatibilityCheck(true)
        val appScreen = main.findViewById<View>(R.id.navigation_host_fragment)
        // Polls both the player mode and the navigation host's accessibility flag, because both
        // change asynchronously.
        awaitUntil("fullscreen") { state.playerState.value.mode == PipMode.FULLSCREEN && appScreen.importantForAccessibility == 4 }
        // Back minimizes the fullscreen player to picture-in-picture, which the page confirms.
        main.onBackPressedDispatcher.onBackPressed()
        // Back only asks the page to minimize. The mode changes after the page confirms through
        // onPlayerModeChanged.
        assertEquals("minimizePIPPlayer();", shadowOf(webView).lastEvaluatedJavascript)
        bridge.onPlayerModeChanged(true)
        awaitUntil("picture-in-picture") { state.playerState.value.mode == PipMode.PIP && appScreen.importantForAccessibility == 0 }
        // Closing the player on the page resets it.
        bridge.onPlayerClose()
        awaitUntil("closed") { state.playerState.value.mode == PipMode.CLOSED }
        // MainActivity's GaldalioStateObserver then empties and hides the show's container.
        awaitUntil("the player removed") { showFragment(main) == null && main.findViewById<View>(R.id.bottom_sheet_container_no_state_save).visibility == View.GONE }
    }

    @Test
    fun liveShowGivesItsCouponOnce() {
        signedIn()
        val main = openShow("spring24")
        val (_, bridge) = playerOf(main)
        bridge.onPlay("spring24", "Spring make-up", true)
        awaitUntil("the coupon message") { "This is your coupon" in ScreenTexts.of(main) }
        // The backend's coupon map under key 1001 must hold exactly the show id spring24.
        assertEquals(setOf("spring24"), backend.liveShopping.coupons["1001"])
        // A second start of the same show gets no second coupon.
        bridge.onPlay("spring24", "Spring make-up", true)
        // Waits until the backend has counted both triggers before checking that the second one
        // added nothing.
        awaitUntil("the second trigger") { backend.liveShopping.couponTriggers.get() == 2 }
        assertEquals(1, backend.liveShopping.coupons["1001"]!!.size)
    }

    @Test
    fun addToCalendarTracksTheShowAsJson() {
        signedIn()
        val main = openShow("spring24")
        // Accepting the consent banner is what enables the SAS tracking service that the next line
        // waits for.
        awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { DiContainer.resolve(AppTracker::class).isTrackingEnabled(TrackingServiceID.SAS).takeIf { it } }
        // A thread-safe list, because the test reads it while the collector's callback may add to
        // it.
        val sas = CopyOnWriteArrayList<String>()
        SASCollector.getInstance().setEventCallback { sas += it }
        val (_, bridge) = playerOf(main)
        bridge.onShowAddToCalendar("Spring make-up", "2025-05-01T18:00:00.000+02:00", 5_400_000, "https://example.org/show")
        // Parses each collected event and takes the first whose attributes.type is
        // dmlive_add_to_calendar.
        val event = awaitMain { sas.map(::JSONObject).firstOrNull { it.optJSONObject("attributes")?.optString("type") == "dmlive_add_to_calendar" } }
        // keyword holds a JSON string of its own, which is parsed again to read show_title.
        assertEquals("Spring make-up", JSONObject(event.getJSONObject("attributes").getString("keyword")).getString("show_title"))
    }

    @Test
    fun showLinkAsksASignedOutCustomerToLogInAndDropsAnInvalidShowId() {
        val main = openShow("spring24")
        // Without a sign-in the container holds the show fragment in the LOGIN_SCREEN mode rather
        // than the player.
        assertTrue(showFragment(main) is GaldalioShowFragment)
        assertEquals(PipMode.LOGIN_SCREEN, state.playerState.value.mode)
        assertTrue("Log in to watch" in ScreenTexts.of(main))
        ScreenTexts.click(main, "Log in")
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        signedIn()
        // Even when signed in, the id spring-24 leaves the container empty, so no player is
        // created for it.
        assertNull(showFragment(openShow("spring-24")))
    }
}
