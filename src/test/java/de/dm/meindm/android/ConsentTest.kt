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
import com.usercentrics.sdk.Usercentrics
import consent4.ConsentManager
import consent4.OMConsentOptionsFactory
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.FIREBASE_ANALYTICS
import de.dm.meindm.android.webview.WebViewActivity
import de.dm.meindm.android.webview.WebViewFragment
import de.dm.om.omconsentsdk.usercentrics.UsercentricsConsentService
import de.dm.om.omtracking.TrackingServiceID
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLegacyTypeface
import org.robolectric.shadow.api.Shadow
import android.widget.TextView
import org.robolectric.annotation.Config
import com.ralnoro.mkt.mobile.sdk.SASCollector
import de.dm.meindm.android.reactnative.fragments.ReviewImageGalleryFragment
import org.json.JSONObject
import android.os.Bundle
import com.adjust.sdk.Adjust
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(AndroidJUnit4::class)
class ConsentTest {
    private val manager get() = DiContainer.resolve(ConsentManager::class)
    private val tracker get() = DiContainer.resolve(AppTracker::class)

    /** The backend stand-in: its kill switch answer (none set: level NONE) starts consent on the main screen. */
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend

    private lateinit var main: MainActivity

    /** A start with a stored tenant: StartActivity opens MainActivity, whose start asks for consent. */
    private fun startAndShowBanner(): AlertDialog {
        main = startWith()
        return awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
    }

    // SAS here; Dynamic Yield and Firebase after "Accept all" are checked in EngagementTest.
    private fun sasOn() = tracker.isTrackingEnabled(TrackingServiceID.SAS)

    @Test
    fun firstStartShowsTheBanner() {
        val banner = startAndShowBanner()
        assertEquals("Accept all", banner.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals("Deny", banner.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        // The message is in the brand font of the app's assets, not the service's Typeface.DEFAULT fallback.
        val face = banner.findViewById<TextView>(android.R.id.message).typeface
        assertEquals("fonts/DMBrandUI-Regular.otf", Shadow.extract<ShadowLegacyTypeface>(face).fontDescription.familyName)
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

    /**
     * After the banner [choice]: a React screen's page view, a variant request (Dynamic Yield sends
     * once it has a user), then a search and an add-to-list through JS's TrackingApi. Gives what
     * the SAS collector delivered ("event type") and the engagement backend's collect calls.
     */
    private fun trackFromJs(choice: Int): Pair<List<String>, List<String>> {
        val sas = CopyOnWriteArrayList<String>()
        backend.engagement.putCampaign("home-teaser", "ab-test", listOf("APP"), "A")
        val banner = startAndShowBanner()
        val js = JsSide(ApplicationProvider.getApplicationContext()).apply { resume(main) }
        banner.getButton(choice).performClick()
        awaitMain { Usercentrics.instance.shouldCollectConsent.takeIf { !it } }
        SASCollector.getInstance().setEventCallback { sas += it }
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, ReviewImageGalleryFragment().apply { arguments = Bundle() }).commitNow()
        js.call("CustomerEngagement", "getVariant", """["home-teaser", "abTest"]""", waitMs = 15000)
        js.call("TrackingApi", "trackSearch", """["soap", "soap"]""")
        js.call("TrackingApi", "trackAddToList", """["wishlist", "4010355"]""")
        val dy = { backend.engagement.collected.map { c -> c.kind + " " + (c.body.getAsJsonArray("events")?.get(0)?.asJsonObject?.get("name")?.asString ?: c.body.getAsJsonObject("context").getAsJsonObject("page")["location"].asString) } }
        if (choice == DialogInterface.BUTTON_POSITIVE) awaitMain { dy().takeIf { it.count { c -> c != "pageview home" } >= 4 } } else Thread.sleep(1500)
        return sas.map { JSONObject(it).run { getString("event") + " " + optJSONObject("attributes")?.optString("type").orEmpty() }.trim() } to dy()
    }

    @Test
    @Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
    fun afterAcceptAllJsTrackingReachesEachProvider() {
        val (sas, dy) = trackFromJs(DialogInterface.BUTTON_POSITIVE)
        // The start tab's StartFragment tracks its page view ("home") too, before or after the
        // callback is set: SAS may load twice, and Dynamic Yield may get "pageview home".
        assertEquals(listOf("load", "user_action search", "user_action shopping_list_item"), sas.distinct())
        assertEquals(setOf("event channel", "pageview review_image_gallery", "event Add to wishlist", "event Keyword Search"), dy.toSet() - "pageview home")
        assertTrue(Adjust.isEnabled() && tracker.isTrackingEnabled(TrackingServiceID.FIREBASE_ANALYTICS))
    }

    @Test
    @Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
    fun afterDenyNoProviderGetsJsTracking() {
        assertEquals(emptyList<String>() to emptyList<String>(), trackFromJs(DialogInterface.BUTTON_NEGATIVE))
        assertFalse(Adjust.isEnabled() || tracker.isTrackingEnabled(TrackingServiceID.FIREBASE_ANALYTICS))
    }
}
