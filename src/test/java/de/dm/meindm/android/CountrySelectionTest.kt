/*
 * Tests the country selection: the activity's flow from the detected country through the Compose
 * locale list to Continue, and the view model's detection from a list of country codes. The UI
 * test drives the main looper itself through idle and idleUntil, because the tenant store writes
 * on other threads; lastActivity gives idleUntil's timeout message the screen texts. Views are
 * found by a visible-only depth-first walk, and Compose rows are clicked through the semantics
 * tree. After each test the tenant data store is cleared, so no stored tenant leaks into the next
 * test.
 */
package de.dm.meindm.android

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import java.time.Duration
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.countryselection.CountrySelectionViewModel
import androidx.appcompat.app.AppCompatDelegate
import app.configuration.AppConfigurationRepository
import app.tenant.TenantManager
import app.tenant.dataStore
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import app.tenant2.LanguageAustria
import app.tenant2.LanguageBosnia
import app.tenant2.LanguagePoland
import de.dm.meindm.android.countryselection.ui.CountrySelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class CountrySelectionTest {

    @Test
    fun choosingAnotherCountryStoresItsTenantAndFinishesWithOk() {
        // use closes the activity controller when the block ends, also when an assertion inside it
        // fails.
        Robolectric.buildActivity(CountrySelectionActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Set before the first wait, so a timeout in idleUntil reports this activity's texts.
            lastActivity = activity
            idle()
            // The detected country's title opens the locale list.
            findView<TextView>(activity.window.decorView) { it.text.toString() == "Deutschland" }!!.performClick()
            // The current country comes first, then the others by name (only the first rows are
            // laid out on the test screen).
            idleUntil { "Bosna i Hercegovina" in ScreenTexts.of(activity) }
            val texts = ScreenTexts.of(activity)
            // The full text list is the failure message, so a wrong order shows what was on
            // screen.
            assertTrue(texts.toString(), texts.indexOf("Deutschland") < texts.indexOf("Bosna i Hercegovina"))

            // The country rows are Compose nodes, not Views, so the click goes through their
            // semantics actions.
            clickComposeText(activity, "Bosna i Hercegovina")
            val tenants = DiContainer.resolve(TenantManager::class)
            // Polled, since the tenant is written off the main thread.
            idleUntil { tenants.getTenantOrDefault() == LanguageBosnia.INSTANCE.tenant }
            // The list closes, and the country selection shows the chosen country.
            idleUntil { ScreenTexts.of(activity).contains("Continue") && "Bosna i Hercegovina" in ScreenTexts.of(activity) }

            // Continue is a plain View Button, found by the visible-view walk.
            findView<Button>(activity.window.decorView) { it.text.toString() == "Continue" }!!.performClick()
            idleUntil { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals("260", tenants.getTenantOrDefault())
            // The configuration and the app's language follow the tenant.
            val configuration = DiContainer.resolve(AppConfigurationRepository::class)
            idleUntil { configuration.currentConfiguration.tenant == "260" }
            // The app locales are expected to become "bs-BA" for the chosen tenant.
            idleUntil { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "bs-BA" }
            // So do the logs' tenant and country (the Datadog logger's attributes).
            val logAttributes = com.datadog.android.log.Logger::class.java.getDeclaredField("attributes")
                .apply { isAccessible = true }.get(app.logging.AppLogger.logger) as Map<*, *>
            // The map is read once by reflection from the logger's declared "attributes" field;
            // the test expects tenant "260" and country code "ba".
            idleUntil { logAttributes["tenant"] == "260" && logAttributes["country_code"] == "ba" }
        }
    }

    @After
    fun resetTenant() = runBlocking {
        RuntimeEnvironment.getApplication().dataStore.edit { it.clear() }
        Unit
    }

    @Test
    fun detectionTakesTheFirstKnownCountryInTheGivenOrder() {
        val viewModel = CountrySelectionViewModel(ApplicationProvider.getApplicationContext<Application>())
        // The first known code wins in list order: "" and "xx" are skipped, so "pl" gives Poland
        // although "at" follows.
        assertEquals(LanguagePoland.INSTANCE, viewModel.findConfig(listOf("", "xx", "pl", "at")))
        // Upper-case "AT" still resolves to Austria.
        assertEquals(LanguageAustria.INSTANCE, viewModel.findConfig(listOf("AT", "pl")))
        // Null when no code in the list is known.
        assertNull(viewModel.findConfig(listOf("us", "")))
    }

    private var lastActivity: Activity? = null
    /**
     * Null before any activity is set, which makes the timeout message end in "null".
     */
    private val lastTexts get() = lastActivity?.let { ScreenTexts.of(it) }

    /** Runs the main looper a frame ahead, so Compose recomposes as it would on a device. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Runs the main looper until the condition holds; the tenant store writes on other threads. */
    private fun idleUntil(condition: () -> Boolean) {
        // Ten-second deadline from the first call.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling before each check lets a pending frame land first; check then throws
            // IllegalStateException with the screen texts once the deadline is past.
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out: " + lastTexts }
            // The sleep gives the writing threads time between looper turns.
            Thread.sleep(20)
        }
    }

    /**
     * The reified type makes the cast checked at runtime; null is returned when no visible view
     * matches.
     */
    private inline fun <reified T : View> findView(view: View, crossinline match: (T) -> Boolean): T? =
        findAny(view) { it is T && match(it) } as T?

    private fun findAny(view: View, match: (View) -> Boolean): View? {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findAny(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Clicks the nearest clickable Compose node around the text, as a tap on its row would. */
    private fun clickComposeText(activity: Activity, text: String) {
        // The first ViewRootForTest in the hierarchy is taken as the Compose root.
        val root = findView<View>(activity.window.decorView) { it is ViewRootForTest } as ViewRootForTest
        val node = findNode(root.semanticsOwner.unmergedRootSemanticsNode, text)!!
        var current: SemanticsNode? = node
        // A text node is usually not clickable itself, so the loop climbs parents to the nearest
        // node with a click action; the !! below fails if none exists.
        while (current != null && current.config.getOrNull(SemanticsActions.OnClick) == null) current = current.parent
        current!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun findNode(node: SemanticsNode, text: String): SemanticsNode? {
        // Text holds a list of annotated strings; only an exact match on one of them counts.
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return node
        node.children.forEach { child -> findNode(child, text)?.let { return it } }
        return null
    }
}
