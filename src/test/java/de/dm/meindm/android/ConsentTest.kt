package de.dm.meindm.android

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.locale.LocaleListViewModel
import app.configuration.AppConfigurationRepository
import app.tenant.TenantManager
import com.usercentrics.sdk.Usercentrics
import consent4.ConsentManager
import consent4.OMConsentOptionsFactory
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.webview.WebViewActivity
import de.dm.meindm.android.webview.WebViewFragment
import de.dm.om.omconsentsdk.usercentrics.UsercentricsConsentService
import de.dm.om.omtracking.TrackingServiceID
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import standin.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(AndroidJUnit4::class)
class ConsentTest {
    private val manager get() = DiContainer.resolve(ConsentManager::class)
    private val tracker get() = DiContainer.resolve(AppTracker::class)

    /** Runs the main looper until [check] holds (the consent service also works off the main thread). */
    private fun <T> awaitMain(check: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** The preferences store outlives a test in this JVM: later tests start as a first start again. */
    /** The backend stand-in: its kill switch answer (none set: level NONE) starts consent on the main screen. */
    private val backend = BackendServer()

    @Before
    fun start() { backend.start() }

    @After
    fun stop() {
        runBlocking { DiContainer.get(TenantManager::class).setTenant("default") }
        backend.close()
    }

    private lateinit var main: MainActivity

    /** A start with a stored tenant: StartActivity opens MainActivity, whose start asks for consent. */
    private fun startAndShowBanner(): AlertDialog {
        storeTenant("100")
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        return awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
    }

    // SAS here; Dynamic Yield and Firebase after "Accept all" are checked in EngagementTest.
    private fun sasOn() = tracker.isTrackingEnabled(TrackingServiceID.SAS)

    @Test
    fun firstStartShowsTheBanner() {
        val banner = startAndShowBanner()
        assertEquals("Accept all", banner.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals("Deny", banner.getButton(DialogInterface.BUTTON_NEGATIVE).text)
    }

    @Test
    fun acceptAllSwitchesTheTrackersOn() {
        val banner = startAndShowBanner()
        assertFalse(sasOn())
        banner.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { sasOn().takeIf { it } }
    }

    @Test
    fun denyLeavesTheTrackersOffAndTheChoiceIsKeptAfterARestart() {
        startAndShowBanner().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitMain { Usercentrics.instance.shouldCollectConsent.takeIf { !it } }
        assertFalse(sasOn())

        val restarted = UsercentricsConsentService(ApplicationProvider.getApplicationContext(), OMConsentOptionsFactory().createConsentOptions())
        var askAgain: Boolean? = null
        restarted.restart(null)
        kotlinx.coroutines.MainScope().launch { askAgain = restarted.shouldCollectConsent() }
        assertFalse(awaitMain { askAgain })
    }

    /** The web view's session query (EngagementQueryBuilder) carries the consent's controller id. */
    @Test
    fun webPagesGetTheConsentQueryParameter() {
        startAndShowBanner().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { Usercentrics.instance.shouldCollectConsent.takeIf { !it } }
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("uri", "http://localhost:18080/de/content/help").putExtra("webViewTitle", "Help")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("WEB_VIEW") as WebViewFragment
        val loaded = awaitMain { if (fragment.isWebViewAttached) shadowOf(fragment.webView).lastLoadedUrl else null }
        val controllerId = Uri.parse(loaded).getQueryParameter("ucControllerId")
        assertEquals(Usercentrics.instance.getControllerId(), controllerId)
        assertTrue(controllerId!!.isNotEmpty())
    }

    @Test
    fun tenantChangeResetsTheTrackersAndRestartsWithTheNewTenant() {
        startAndShowBanner().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { sasOn().takeIf { it } }

        // The country list's tenant switch: logout, consent reset, then the new tenant; the next start restarts.
        runBlocking { LocaleListViewModel().switchTenantAfterLogout("210") }
        awaitMain { (!sasOn()).takeIf { it } }
        val configuration = DiContainer.resolve(AppConfigurationRepository::class)
        awaitMain { configuration.currentConfiguration.sdks.usercentrics.settingsId.takeIf { it == "settings-at" } }
        main.lifecycleScope.launch { manager.start(main) }
        // The new tenant's consent settings hold no choice yet: the consent service asks again.
        awaitMain { Usercentrics.instance.shouldCollectConsent.takeIf { it } }
        assertFalse(sasOn())
    }
}
