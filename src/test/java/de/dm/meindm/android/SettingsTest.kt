package de.dm.meindm.android

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import java.io.File
import java.time.Duration
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import com.usercentrics.sdk.Usercentrics
import de.dm.meindm.android.feature.bravaro.AppSettingsFragment
import de.dm.meindm.android.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend

    /**
     * Set only by openSettings; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    /** The real start (tenant stored), then the settings link: MainActivity navigates to R.id.settingsFragment. */
    private fun openSettings(): AppSettingsFragment {
        main = startWith()
        main.navigateToDeepLink("dm://settings")
        // Runs 500 ms of main-looper time so the navigation queued by the deep link happens before
        // the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The settings fragment sits two levels down: the nav host, its primary navigation
        // fragment, then that fragment's children. takeIf waits for its view so that requireView
        // later works.
        return awaitMain {
            val host = main.supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)!!
            host.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<AppSettingsFragment>()?.firstOrNull()?.takeIf { it.view != null }
        }
    }

    @Test
    fun settingsShowTheSupportInfoAndCopyTheSupportId() {
        val settings = openSettings()
        assertEquals(R.id.settingsFragment, main.navHostLiveData.value!!.currentDestination?.id)
        // The support ID line can appear after the rest, so the texts are collected again until it
        // is there.
        val texts = awaitMain { ScreenTexts.of(settings.requireView()).takeIf { t -> t.any { it.startsWith("Support ID: ") } } }
        // texts.toString() as the message shows every collected text when the check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("Legal notice", "Privacy settings", "Licenses")))
        assertTrue(texts.toString(), texts.any { it.startsWith("Version ") })

        val supportId = texts.first { it.startsWith("Support ID: ") }
        settings.requireView().findViewWithText(supportId).performClick()
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        // Copying can land later, so the clipboard is polled until its first item has text.
        assertEquals(supportId, awaitMain { clipboard.primaryClip?.getItemAt(0)?.text?.toString() })
    }

    /** "Licenses" opens the web view with the app's asset, a list of android/libs.txt's libraries and their licences. */
    @Test
    fun licensesOpenTheAssetThatListsTheLibraries() {
        val settings = openSettings()
        ShadowAlertDialog.getLatestAlertDialog()?.dismiss()
        awaitMain { settings.requireView().findViewWithText("Licenses") }.performClick()
        val page = awaitMain {
            (main.supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)!!.childFragmentManager.primaryNavigationFragment as? WebViewFragment)
                ?.takeIf { it.isWebViewAttached }?.let { shadowOf(it.webView).lastLoadedUrl }
        }
        // The query is cut off so only the asset URL is compared.
        assertEquals("file:///android_asset/licenses.html", page.substringBefore('?'))
        val html = main.assets.open("licenses.html").reader().readText()
        // The path is relative to the test's working directory. Blank lines, lines starting with
        // '#' or '!', and lines ending in " test" are skipped.
        val libs = File("android/libs.txt").readLines().filter { it.isNotBlank() && it[0] !in "#!" && !it.endsWith(" test") }
        // The first three colon-separated parts must precede " &mdash; " in the page; e.g.
        // "a:b:1.0:x" must appear as "a:b:1.0 &mdash; ".
        libs.forEach { assertTrue(it, html.contains(it.split(':').take(3).joinToString(":") + " &mdash; ")) }
        // For these four libraries the list item's licence must be Apache License 2.0 or MIT
        // License.
        listOf("net.openid:appauth", "io.ktor:ktor-client-okhttp-jvm", "com.facebook.react:react-android", "com.google.zxing:core")
            .forEach { lib -> assertTrue(lib, Regex("<li>$lib:[^<]+ &mdash; (Apache License 2.0|MIT License)</li>").containsMatchIn(html)) }
    }

    /** "Privacy settings" opens the consent's second layer; what is saved there is stored. */
    @Test
    fun manageConsentOpensTheSecondLayerAndStoresTheChoice() {
        val settings = openSettings()
        ShadowAlertDialog.getLatestAlertDialog()?.dismiss()
        awaitMain { settings.requireView().findViewWithText("Privacy settings") }.performClick()
        // The latest dialog counts only once it is showing and its positive button reads "Save",
        // which marks it as the consent's second layer.
        val layer = awaitMain { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE).text == "Save" } }
        layer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Passes only when Usercentrics holds at least one consent and every one has status true
        // after the neutral button.
        awaitMain { Usercentrics.instance.getConsents().takeIf { c -> c.isNotEmpty() && c.all { it.status } } }
    }
}

/**
 * FIND_VIEWS_WITH_TEXT also matches views that merely contain the text, ignoring case. The
 * exact-text filter narrows that, and first throws if none matches.
 */
private fun android.view.View.findViewWithText(text: String): android.view.View {
    val found = ArrayList<android.view.View>()
    findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
    return found.first { (it as? TextView)?.text?.toString() == text }
}
