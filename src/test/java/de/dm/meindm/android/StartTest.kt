/*
 * Checks where StartActivity leads. A first start asks for a country through
 * CountrySelectionActivity for a result; a chosen country leads to MainActivity, and cancelling
 * finishes without it. Later starts take the stored theme and forward a deep link unless the kill
 * switch is at BLOCK. Each test builds a fresh StartActivity with start(). The tenant, settings
 * and kill-switch DataStores outlive a test in this JVM, so resetStores empties them after each
 * one. await idles the main looper with a 5-second limit.
 */
package de.dm.meindm.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.configuration.AppConfigurationOverrideLocalDataSource
import app.configuration.settingsDataStore
import app.datasource.KillSwitchPreferences
import app.datasource.killSwitchDataStore
import app.tenant.TenantManager
import app.tenant.dataStore
import de.dm.meindm.android.countryselection.ui.CountrySelectionActivity
import de.dm.meindm.android.killswitch.datastore.KillSwitch.KillSwitchProto
import de.dm.meindm.android.killswitch.network.model.KillSwitch
import killswitch.KillSwitchChecker
import killswitch.KillSwitchLevel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendServer

@RunWith(AndroidJUnit4::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun resetStores() = runBlocking {
        app.dataStore.edit { it.clear() }
        app.settingsDataStore.edit { it.clear() }
        app.killSwitchDataStore.updateData { KillSwitchProto.getDefaultInstance() }
        // runBlocking's value is the block's last expression; ending with Unit makes this @After
        // method return Unit rather than the kill-switch proto.
        Unit
    }

    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN)): Activity =
        Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()

    /**
     * nextStartedActivity takes one intent per call and answers null once none are left, which
     * ends the sequence. The queue is drained, so a second call gets an empty list.
     */
    private fun startedActivities(activity: Activity): List<String?> =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()

    /**
     * The condition is checked before each idle. The wall-clock limit is checked only while the
     * condition is false. The 10 ms sleep gives background work time between idles.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }


    @Test
    fun firstStartShowsCountrySelection() {
        // With no tenant stored, the start asks for a country with a for-result start.
        val next = shadowOf(start()).nextStartedActivityForResult
        assertEquals(CountrySelectionActivity::class.java.name, next.intent.component?.className)

        // The same intent starts a real CountrySelectionActivity, whose texts must include
        // "Deutschland".
        val countrySelection = Robolectric.buildActivity(CountrySelectionActivity::class.java, next.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = ScreenTexts.of(countrySelection)
        assertTrue(texts.toString(), "Deutschland" in texts)
    }

    /** The theme stored in the settings (as the settings screen stores it) is the one StartActivity takes. */
    @Test
    fun startTakesTheStoredTheme() {
        assertEquals(R.style.AppTheme, shadowOf(start()).callGetThemeResId())
        val settings = DiContainer.resolve(AppConfigurationOverrideLocalDataSource::class)
        // After this call the stored theme is "dark", and the next start must pick
        // Theme_MyDMAndroid_DarkTheme instead of AppTheme.
        runBlocking { settings.setTenantCode("dark") }
        await("dark theme") { settings.themeState.value == "dark" }
        assertEquals(R.style.Theme_MyDMAndroid_DarkTheme, shadowOf(start()).callGetThemeResId())
    }

    @Test
    fun chosenCountryOpensMainScreenAndCancelClosesTheApp() {
        val start = start()
        val request = shadowOf(start).nextStartedActivityForResult
        // RESULT_OK with no data is enough to start MainActivity and finish.
        shadowOf(start).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(startedActivities(start).contains(MainActivity::class.java.name))
        assertTrue(start.isFinishing)

        val cancelled = start()
        // A fresh start; with RESULT_CANCELED it finishes without starting MainActivity.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(MainActivity::class.java.name !in startedActivities(cancelled))
        assertTrue(cancelled.isFinishing)
    }

    /** A first start whose kill switch fetch (it sends the app's id) runs only after Continue: the next start is a later one. */
    @Test
    fun secondStartOpensTheMainScreenAfterALateKillSwitchFetch() {
        val first = start()
        val request = shadowOf(first).nextStartedActivityForResult
        val countrySelection = Robolectric.buildActivity(CountrySelectionActivity::class.java, request.intent).setup().get()
        await("Continue") { "Continue" in ScreenTexts.of(countrySelection) }
        ScreenTexts.tap(countrySelection, "Continue")
        // Continue must both finish the country screen and store tenant "100" before the result is
        // passed back.
        await("the chosen country") { countrySelection.isFinishing && DiContainer.resolve(TenantManager::class).getTenantOrDefault() == "100" }
        // The country screen's own result code is handed to the first start, as the system would
        // return it.
        shadowOf(first).receiveResult(request.intent, shadowOf(countrySelection).resultCode, null)
        assertTrue(startedActivities(first).contains(MainActivity::class.java.name))
        // The kill-switch check runs only now, against a BackendServer that use closes afterwards.
        // The next start must then go straight to MainActivity, not through a for-result country
        // request.
        BackendServer().use { it.start(); runBlocking { DiContainer.resolve(KillSwitchChecker::class).checkForKillSwitch() } }

        assertEquals(MainActivity::class.java.name, shadowOf(start()).nextStartedActivity?.component?.className)
    }

    @Test
    fun laterStartForwardsDeepLinkUnlessKillSwitchBlocks() {
        // A stored tenant makes this a later start, so no country is asked for.
        storeTenant("100")
        val link = Uri.parse("dm://couponlist")
        val forwarded = shadowOf(start(Intent(Intent.ACTION_VIEW, link))).nextStartedActivity
        assertEquals(MainActivity::class.java.name, forwarded.component?.className)
        assertEquals(link, forwarded.data)

        DiContainer.resolve(KillSwitchPreferences::class).recordKillSwitchCheck(KillSwitch(KillSwitchLevel.BLOCK))
        val checker = DiContainer.resolve(KillSwitchChecker::class)
        // Waits until the checker's state shows BLOCK; only then is the next start affected.
        await("kill switch BLOCK") { checker.killSwitchState.value?.level == KillSwitchLevel.BLOCK }
        val blocked = shadowOf(start(Intent(Intent.ACTION_VIEW, link))).nextStartedActivity
        assertEquals(MainActivity::class.java.name, blocked.component?.className)
        // Under BLOCK, MainActivity still starts, but the link is not passed on.
        assertNull(blocked.data)
    }
}
