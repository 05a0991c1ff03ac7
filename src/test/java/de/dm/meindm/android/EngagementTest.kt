/*
 * Exercises CustomerEngagementApi against an EngagementBackend served on localhost:18080. It
 * covers three paths: the variant chosen after consent, an override and its clearing from the
 * debug screen, and the app theme taken from an A/B variant. Each test gets a freshly seeded
 * backend and a server bound in setup and stopped afterwards. Network and consent work run off the
 * main thread, so results are polled with awaitMain, which advances the main looper between
 * checks.
 */
package de.dm.meindm.android

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.lifecycleScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.configuration.AppConfigurationRepository
import app.configuration.CartUiState
import backend.EngagementBackend
import com.sun.net.httpserver.HttpServer
import consent4.ConsentManager
import engagement.AbTestVariantCollector
import de.dm.meindm.android.feature.customerengagement.CustomerEngagementDebugActivity
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.DYNAMIC_YIELD
import de.dm.meindm.android.tracking.FIREBASE_ANALYTICS
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import de.dm.om.omtracking.TrackingServiceID
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import kotlin.time.Duration.Companion.seconds

@RunWith(AndroidJUnit4::class)
class EngagementTest {
    /**
     * home-teaser is offered to selector group APP with variants A and B. other-page is offered
     * only to WEB with X, so the app should get no variant for it.
     */
    private val backend = EngagementBackend().apply {
        putCampaign("home-teaser", "ab-test", listOf("APP"), "A", "B")
        putCampaign("other-page", "ab-test", listOf("WEB"), "X")
    }
    private lateinit var server: HttpServer
    private val api get() = DiContainer.resolve(CustomerEngagementApi::class)
    private val tracker get() = DiContainer.resolve(AppTracker::class)

    @Before
    fun startBackend() {
        // The app's configuration points the engagement API at localhost:18080; another run may
        // still hold the port for a moment.
        server = (1..600).firstNotNullOf { runCatching { HttpServer.create(InetSocketAddress("localhost", 18080), 0) }.getOrElse { Thread.sleep(100); null } }
        backend.mount(server)
        server.start()
    }

    @After
    fun stopBackend() = server.stop(0)

    /** Runs the main looper until [check] gives a value (network and consent work happen off it). */
    private fun <T> awaitMain(screen: android.app.Activity? = null, check: () -> T?): T {
        // 500 rounds. Each round advances the looper clock by 20 ms and sleeps 10 ms of real time,
        // giving about 10 s of looper time and at least 5 s of wall time. The timeout message adds
        // the screen's texts when an activity is passed.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            check()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out" + (screen?.let { ": " + ScreenTexts.of(it) } ?: ""))
    }

    /**
     * Uses a 10-second timeout. getOrThrow rethrows a failed Result, so a failing request fails
     * the test instead of reading as a missing variant.
     */
    private fun variant(id: String): String? = runBlocking { api.getVariant(id, 10.seconds).getOrThrow() }

    @Test
    fun acceptAllTurnsDynamicYieldOnAndTheVariantIsTheOneTheStandInChose() {
        // As MainActivity does: the consent flow's collector, then "Accept all" on the banner.
        val activity = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val consent = DiContainer.resolve(ConsentManager::class)
        // start and collectConsentFlow run as two coroutines in the activity's scope, so the
        // collector is active while the banner waits for a choice.
        activity.lifecycleScope.launch { consent.start(activity) }
        activity.lifecycleScope.launch { consent.collectConsentFlow() }
        awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the FIREBASE_ANALYTICS service to be enabled before asserting that
        // DYNAMIC_YIELD was switched on by the same consent.
        awaitMain { tracker.isTrackingEnabled(TrackingServiceID.FIREBASE_ANALYTICS).takeIf { it } }
        assertTrue(tracker.isTrackingEnabled(TrackingServiceID.DYNAMIC_YIELD))

        val chosen = variant("home-teaser")
        // The backend must have recorded exactly one decision, and it must pair home-teaser with
        // the variant the app received.
        assertEquals(backend.decisions.values.single(), "home-teaser" to chosen)
        assertEquals(null, variant("other-page")) // served to another selector group

        api.trackPageView("home")
        val pageView = awaitMain { backend.collected.firstOrNull { it.kind == "pageview" } }
        // The page name is read from the collected body under context.page.location.
        assertEquals("home", pageView.body.getAsJsonObject("context").getAsJsonObject("page")["location"].asString)
    }

    @Test
    fun anOverrideWinsOverTheStandInsChoiceAndTheOverrideScreenClearsIt() {
        // Consent is given directly through the API, without the banner.
        api.setUserConsent(true)
        val chosen = variant("home-teaser")!!
        // Picks the variant the backend did not choose, so the override is observable: if chosen
        // is A, other is B, and vice versa.
        val other = if (chosen == "A") "B" else "A"
        // What a row of the screen commits (CustomerEngagementDebugUi.VariantOverrideScreen).
        api.setVariantOverride("home-teaser", other)
        // The override may take effect asynchronously, so the test polls until getVariant returns
        // it.
        awaitMain { variant("home-teaser").takeIf { it == other } }

        val activity = Robolectric.buildActivity(CustomerEngagementDebugActivity::class.java).setup().get()
        val root = awaitMain { find(activity.window.decorView) { it is ViewRootForTest } as ViewRootForTest? }
        // The activity is passed so that a timeout reports what the screen showed.
        val clear = awaitMain(activity) {
            node(root.semanticsOwner.unmergedRootSemanticsNode) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Clear overrides" } == true }
        }
        // Walks up from the text node, starting with the node itself, to the first node that has
        // an OnClick action, then invokes it. first throws if no ancestor is clickable.
        generateSequence(clear) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // After clearing, the variant must fall back to the one the backend chose.
        awaitMain { variant("home-teaser").takeIf { it == chosen } }
    }

    @Test
    fun theThemeTestsVariantBecomesTheAppsTheme() {
        val configuration = DiContainer.resolve(AppConfigurationRepository::class)
        // What the A/B test variants' observer (ConfigObserverJob) hands on; the app's start collects it.
        runBlocking { AbTestVariantCollector.emit(mapOf("APPEC-1099" to "B", "home-teaser" to "A")) }
        // Variant B of APPEC-1099 must turn the theme into LIGHT.
        awaitMain { configuration.getTheme().takeIf { it == CartUiState.LIGHT } }
        runBlocking { AbTestVariantCollector.emit(mapOf("APPEC-1099" to "x")) } // an unknown variant is the classic theme
        awaitMain { configuration.getTheme().takeIf { it == CartUiState.CLASSIC } }
    }

    /**
     * Depth-first, checking the view before its children, and returns the first match.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Searches the unmerged semantics tree in the same order and returns the first matching node.
     */
    private fun node(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (match(node)) return node
        node.children.forEach { child -> node(child, match)?.let { return it } }
        return null
    }
}
