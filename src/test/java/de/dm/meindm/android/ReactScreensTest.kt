/*
 * Robolectric tests that open MainActivity and check which React screen it shows. One test opens
 * it by a deep link, the other by Navigation.start calls sent from a JsSide. Each check reads two
 * things: the nav controller's current destination, and the fragment's ReactRootView with its
 * jsModuleName and launchParameters. Checks run after awaitMain, so they see the state after the
 * navigation has been handled.
 */
package de.dm.meindm.android

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.tenant.TenantManager
import com.facebook.react.ReactRootView
import kotlinx.coroutines.runBlocking
import org.junit.After
import androidx.appcompat.app.ActionBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class ReactScreensTest {
    /**
     * Resets the shared DiContainer's tenant to "default", so a tenant set by one test does not
     * carry over into the next.
     */
    @After
    fun forgetTenant() = runBlocking { DiContainer.get(TenantManager::class).setTenant("default") }

    /** The React screen on show, as JS would get it: its component name and launch parameters. */
    private fun shown(main: MainActivity): Pair<String?, String?> = awaitMain {
        (main.reactFragment?.view as? ReactRootView)?.let { it.jsModuleName to it.appProperties?.getString("launchParameters") }
    }

    /**
     * The !! fails the test if navHostLiveData has no value yet.
     */
    private fun destination(main: MainActivity) = main.navHostLiveData.value!!.currentDestination?.id

    @Test
    fun productDeepLinkOpensTheProductScreenWithTheProductAsProps() {
        val main = startWith(Intent(Intent.ACTION_VIEW, Uri.parse("dm://productdetails/42")))
        assertEquals(R.id.productDetailFragment, destination(main))
        // The path segment 42 comes back wrapped as a product id object in the props.
        assertEquals("ProductDetailLauncher" to """{"product":{"id":"42"}}""", shown(main))
    }

    @Test
    fun navigationStartOpensScreensByTheRoutesOfTheScreenShown() {
        val main = startWith(Intent(Intent.ACTION_MAIN))
        val js = JsSide(ApplicationProvider.getApplicationContext()).apply { resume(main) }
        // Infix and binds tighter than !=, so this masks displayOptions with DISPLAY_HOME_AS_UP
        // before comparing with zero.
        val upShown = { main.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0 }
        assertFalse(upShown())
        // The third array element, a JSON string, comes back unescaped as the screen's
        // launchParameters.
        js.call("Navigation", "start", """["ProductSearchResultLauncher", "Soap", "{\"q\":\"soap\"}"]""")
        // takeIf gives null until the navigation has reached the search result fragment.
        awaitMain { destination(main).takeIf { it == R.id.productSearchResultFragment } }
        assertEquals(R.id.nav_graph_product_search_result, main.rootDestinationId)
        assertEquals("ProductSearchResultLauncher" to """{"q":"soap"}""", shown(main))
        assertTrue(upShown()) // NavControllerSetup: below a tab's first screen the action bar shows up

        // The search result screen's routes (ProductSearchResultFragment.navigate) apply now.
        js.call("Navigation", "start", """["ProductDetailLauncher", "Soap", "{\"gtin\":\"1\"}"]""")
        awaitMain { destination(main).takeIf { it == R.id.productDetailFragment } }
        assertEquals("ProductDetailLauncher" to """{"gtin":"1"}""", shown(main))

        // A target the screen has no route for opens nothing (logged).
        js.call("Navigation", "start", """["DesignSystem", "x", "{}"]""")
        // Lets the main thread handle the call before the check that the destination did not
        // change.
        awaitMain { Unit }
        assertEquals(R.id.productDetailFragment, destination(main))
    }
}
