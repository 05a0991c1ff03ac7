/*
 * Tests the coupon screens' navigation graph inside an app activity against the coupons part of
 * BackendServer. Before each test the server starts and a NavHostFragment for coupon_navigation
 * replaces the activity's content; after each test the server is closed. The tests read texts from
 * the host's views and from any showing dialogs, and await lets Compose settle on every poll.
 * Assertions compare three sides: what the screen shows, what the backend recorded and what the
 * local coupon database holds.
 */
package de.dm.meindm.android

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import com.google.android.material.button.MaterialButton
import coupons.CouponService
import de.dm.meindm.android.countryselection.ui.CountrySelectionActivity
import de.dm.meindm.android.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.BackendServer

/**
 * The native coupon screens (couponing/ui) in their navigation graph (coupon_navigation), hosted
 * by an activity of the app, against the coupons stand-in (BackendServer.coupons).
 */
@RunWith(AndroidJUnit4::class)
class CouponScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit creates a new test instance per test, so each test gets its own server.
     */
    private val backend = BackendServer()
    private val coupons get() = DiContainer.resolve(CouponService::class)
    private lateinit var host: NavHostFragment

    @Before
    fun start() {
        backend.start()
        // The activity only serves as a host; its content is replaced at once.
        val activity = Robolectric.buildActivity(CountrySelectionActivity::class.java).setup().get()
        host = NavHostFragment.create(R.navigation.coupon_navigation)
        // commitNow commits synchronously, so host.navController is usable as soon as start
        // returns.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, host).commitNow()
    }

    @After
    fun stop() = backend.close()

    /** Waits for [condition], letting Compose's frames run (the rule's clock drives them). */
    private fun await(what: String, condition: () -> Boolean) = awaitUntil(what) { compose.waitForIdle(); condition() }

    /**
     * requireView throws if the host has no view yet.
     */
    private fun texts() = ScreenTexts.of(host.requireView())

    /**
     * Only dialogs still showing count, with their texts flattened into one list.
     */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { ScreenTexts.of(it.window!!.decorView) }

    @Test
    fun overviewLoadsTheCouponListIntoTheDatabaseAndShowsIt() {
        await("coupon list") { "10 % on hair care" in texts() }
        // The three coupons from the list reach the database, compared as sorted ids.
        assertEquals(listOf("1001", "1002", "2001"), runBlocking { coupons.coupons().map { it.couponId }.sorted() })
        assertTrue(texts().containsAll(listOf("Not activated (3)", "Activated (0)", "2 EUR off baby food", "10x PAYBACK points on cosmetics")))
        assertTrue("You have not activated any coupons." in texts())
    }

    @Test
    fun activatingFromTheListMarksTheCouponActivatedInBackendAndApp() {
        await("coupon list") { "10 % on hair care" in texts() }
        // Clicks the first "Activate" node; indexing fails if none exists.
        compose.onAllNodesWithText("Activate")[0].performClick()
        await("activation") { "Coupon activated" in texts() }
        // The activation must reach both the backend and the local database row.
        assertTrue(backend.coupons.isActivated("1001"))
        assertTrue(runBlocking { coupons.couponDao.getByCouponId("1001")!!.active })

        // Back on the overview, the counts move from 3 not activated and 0 activated to 2 and 1.
        host.navController.popBackStack()
        await("activated tab") { "Activated (1)" in texts() && "Not activated (2)" in texts() }
    }

    @Test
    fun refusedActivationShowsTheBackendsErrorCode() {
        await("coupon list") { "10 % on hair care" in texts() }
        // Expired before the detail opens; no click follows, so the error dialog is expected from
        // opening the detail alone.
        backend.coupons.expire("1002")
        host.navController.navigate(R.id.couponDetailFragment, bundleOf("couponId" to "1002"))
        // The dialog text carries the backend's error code, "CAM_00012".
        await("error dialog") { "The coupon could not be activated (CAM_00012)." in dialogTexts() }
        assertTrue("Coupon not activated" in texts())
        assertFalse(backend.coupons.isActivated("1002"))

        // The dialog's OK button is clicked through the Compose rule; the wait after it expects no
        // dialog left showing.
        compose.onAllNodesWithText("OK")[0].performClick()
        await("dialog dismissed") { dialogTexts().isEmpty() }
    }

    @Test
    fun benefitsHintStartsTheLogin() {
        host.navController.navigate(R.id.couponBenefitsHintScreenFragment)
        await("hint") { "Coupons and PAYBACK" in texts() }
        host.requireView().findViewById<MaterialButton>(R.id.hintButtonPrimary)!!.performClick()
        // nextStartedActivity takes the most recent start recorded on the host's activity; the
        // primary hint button must have started LoginActivity.
        val started = shadowOf(host.requireActivity()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
    }
}
