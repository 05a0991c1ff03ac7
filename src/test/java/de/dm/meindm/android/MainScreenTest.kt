/*
 * Robolectric tests of the main screen's navigation: the hand-off from StartActivity to
 * MainActivity, the four bottom tabs, back navigation to the start tab, and coupon list deep
 * links. Tests that need a stored tenant call storeTenant first, and forgetTenant sets "default"
 * again after each test. Navigation is checked through the NavController held by navHostLiveData
 * and through the bottom navigation's selected item, after idling the main looper so that posted
 * navigation work has run.
 */
package de.dm.meindm.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.tenant.TenantManager
import de.dm.meindm.android.reactnative.fragments.CouponCenterFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MainScreenTest {
    /** The preferences store outlives a test in this JVM: later tests start as a first start again. */
    @After
    fun forgetTenant() = runBlocking { DiContainer.get(TenantManager::class).setTenant("default") }

    @Test
    fun laterStartOpensTheMainScreenWithItsTabs() {
        // With a stored tenant, StartActivity forwards to MainActivity instead of treating this as
        // a first start.
        storeTenant("100")
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The forwarded intent is reused below to build MainActivity, so it starts exactly as
        // StartActivity asked.
        val next = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = ScreenTexts.of(main)
        // texts.toString() is the failure message, which lists every text that was actually found.
        assertTrue(texts.toString(), texts.containsAll(listOf("Start", "Coupons", "Cart", "My dm")))
        // The start tab hosts its React screen (the host loads no JS here, so it stays empty).
        val navController = main.navHostLiveData.value!!
        assertEquals(R.id.startFragment, navController.currentDestination?.id)

        main.bottomNavigationView.selectedItemId = R.id.navigation_cart
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.cartFragment, navController.currentDestination?.id)
        // The root is the cart's nested graph, not the cart fragment that is its current
        // destination.
        assertEquals(R.id.nav_graph_shopping_cart, main.rootDestinationId)

        // Back from the cart tab must return to the start screen and select the start tab as well.
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.startFragment, navController.currentDestination?.id)
        assertEquals(R.id.navigation_start, main.bottomNavigationView.selectedItemId)
    }

    @Test
    fun eachOfTheFourTabsOpensItsScreen() {
        // Animations off, as in MyDmTest: My dm's endless loading indicator would keep the looper busy.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val main = startWith()
        // mapOf keeps insertion order, so the start tab is tapped last, after the app has left it.
        val screens = mapOf(R.id.navigation_coupons to R.id.couponCenterFragment, R.id.navigation_cart to R.id.cartFragment,
            R.id.navigation_mydm to R.id.myDmFragment, R.id.navigation_start to R.id.startFragment)
        for ((tab, screen) in screens) {
            // performClick on the tab's view acts like a user tap, unlike setting selectedItemId
            // in the test above.
            main.bottomNavigationView.findViewById<View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen, main.navHostLiveData.value!!.currentDestination?.id)
            assertEquals(tab, main.bottomNavigationView.selectedItemId)
            // Opened from its tab, the coupon center gets both flags false in its initial props.
            if (tab == R.id.navigation_coupons) assertEquals("{\"activatedCoupons\":false,\"refresh\":false}", couponCenter(main).initialProps)
        }
    }

    /**
     * The activity's primary navigation fragment is the nav host, and the nav host's own primary
     * navigation fragment is the current screen; the cast fails whenever that screen is not the
     * coupon center.
     */
    private fun couponCenter(main: MainActivity) =
        main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as CouponCenterFragment

    @Test
    fun couponListLinksOpenTheCouponCenterWithTheirFlags() {
        // Each link starts its own MainActivity; only the activatedCoupons flag differs between
        // them.
        for ((link, activated) in listOf("dm://couponslist" to false, "dm://couponslist/activated" to true)) {
            val main = startWith(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            val screen = couponCenter(main)
            assertEquals("CouponCenterScreen", screen.componentName)
            assertEquals("{\"activatedCoupons\":$activated,\"refresh\":false}", screen.initialProps)
            assertEquals(R.id.navigation_coupons, main.bottomNavigationView.selectedItemId)
        }
    }
}
