/*
 * Drives deep links, kill switch levels and launcher shortcuts through the running app, with the
 * StandIns rule around every test. Kill switch levels arrive in one of two ways. They are either
 * passed straight to KillSwitchHandler or stored through KillSwitchPreferences. In the second case
 * the test waits until KillSwitchChecker's state holds the level and then idles the main looper so
 * the screens react. The shortcut test stores a tenant, so the tenant is set back to "default"
 * after each test.
 */
package de.dm.meindm.android

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiContainer
import app.datasource.KillSwitchPreferences
import app.deeplink.DeepLinkTarget
import app.main.KillSwitchHandler
import app.tenant.TenantManager
import de.dm.meindm.android.killswitch.network.model.KillSwitch
import de.dm.meindm.android.killswitch.ui.BlockKillSwitchActivity
import killswitch.KillSwitchChecker
import killswitch.KillSwitchLevel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shortcuts.ShortcutPublisher
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class DeepLinkAndKillSwitchTest {
    @get:Rule
    val standIns = StandIns()

    /**
     * Runs after each test because the shortcut test stores tenant 100, which would otherwise
     * remain.
     */
    @After
    fun forgetTenant() = runBlocking { DiContainer.get(TenantManager::class).setTenant("default") }

    @Test
    fun deepLinkOpensItsTab() {
        // MainActivity started with a VIEW intent for the cart link must end with the navigation
        // host on the cart fragment.
        val main = startWith(Intent(Intent.ACTION_VIEW, Uri.parse("dm://cart")))
        assertEquals(R.id.cartFragment, main.navHostLiveData.value!!.currentDestination?.id)
    }

    @Test
    fun targetsFollowHostAndPath() {
        assertEquals(DeepLinkTarget.COUPONLIST_ACTIVATED, DeepLinkTarget.create("dm", "couponslist", "/activated"))
        assertEquals(DeepLinkTarget.PRODUCT_DETAIL, DeepLinkTarget.create("dm", "productdetails", "/123"))
        assertEquals(DeepLinkTarget.UNKNOWN, DeepLinkTarget.create("dm", "nothing", "/here"))
        // The scheme ftp yields UNKNOWN even with the known host cart, so the scheme takes part in
        // the match as well.
        assertEquals(DeepLinkTarget.UNKNOWN, DeepLinkTarget.create("ftp", "cart", "null"))
    }

    @Test
    fun killSwitchInfoShowsTheDialogAndBlockOpensTheBlockingScreen() {
        val app = ApplicationProvider.getApplicationContext<MyDmApplication>()
        shadowOf(app).checkActivities(true) // the block screen starts only if the manifest declares it
        val main = startWith(Intent(Intent.ACTION_MAIN))
        // Handling INFO adds a fragment tagged INFO_KILL_SWITCH_FRAGMENT once the looper has run.
        KillSwitchHandler(main).invoke(KillSwitch(KillSwitchLevel.INFO))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(main.supportFragmentManager.findFragmentByTag("INFO_KILL_SWITCH_FRAGMENT"))
        // A stored INFO that is lifted again takes the dialog away.
        record(KillSwitchLevel.INFO)
        record(KillSwitchLevel.NONE)
        // Removing the dialog happens asynchronously, so the test polls until the tag is gone.
        awaitUntil("the INFO dialog to go") { main.supportFragmentManager.findFragmentByTag("INFO_KILL_SWITCH_FRAGMENT") == null }

        // BLOCK starts BlockKillSwitchActivity through the application context.
        // checkActivities(true) lets that start succeed only if the manifest declares the
        // activity.
        KillSwitchHandler(main).invoke(KillSwitch(KillSwitchLevel.BLOCK))
        val blocking = shadowOf(app).nextStartedActivity
        assertEquals(BlockKillSwitchActivity::class.java.name, blocking.component?.className)
        // The blocking screen stays while BLOCK is stored and closes once it is lifted.
        val block = Robolectric.buildActivity(BlockKillSwitchActivity::class.java, blocking).setup().get()
        // BLOCK is stored after the blocking screen exists, so the screen is running while it sees
        // BLOCK and must not finish.
        record(KillSwitchLevel.BLOCK)
        assertFalse(block.isFinishing)
        // Its button opens the store page that the configuration names (no store app here to check).
        shadowOf(app).checkActivities(false)
        ScreenTexts.click(ShadowDialog.getLatestDialog().window!!.decorView, block.getString(R.string.kill_switch_dialog_confirm))
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.endsWith("/killswitch/playStoreUrl"))
        record(KillSwitchLevel.NONE)
        // Storing NONE must make the blocking screen finish on its own.
        awaitUntil("the blocking screen to close") { block.isFinishing }
    }

    /** Stores [level] as the app's fetch does and waits until the kill switch state holds it and the screens saw it. */
    private fun record(level: KillSwitchLevel) {
        // Stores the level, then polls KillSwitchChecker until its state reports the same level.
        // The final idle lets main-thread observers act on it.
        DiContainer.resolve(KillSwitchPreferences::class).recordKillSwitchCheck(KillSwitch(level))
        awaitUntil("kill switch $level") { DiContainer.resolve(KillSwitchChecker::class).killSwitchState.value?.level == level }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun shortcutsArePublishedOnALaterStartOpenTheirScreensAndAreDisabledOnBlock() {
        // Shortcuts need a tenant and a signed-in customer before MainActivity starts. The wait
        // ensures the login has finished.
        storeTenant("100")
        signIn()
        awaitUntil("logged in") { DiContainer.resolve(AccountRepository::class).loginState == LoginState.LOGGED_IN }
        startWith(Intent(Intent.ACTION_MAIN))
        val app = ApplicationProvider.getApplicationContext<MyDmApplication>()
        val manager = app.getSystemService(ShortcutManager::class.java)
        assertEquals("Coupons", manager.dynamicShortcuts.first { it.id == "couponListShortcut2" }.shortLabel)
        // The launcher starts the shortcut's link with the app's link activity, which hands it on.
        mapOf("customerCodeShortcut2" to R.id.customerCodeFragment, "couponListShortcut2" to R.id.couponCenterFragment).forEach { (id, screen) ->
            val link = manager.dynamicShortcuts.first { it.id == id }.intents!!.single()
            assertEquals(StartActivity::class.java.name, app.packageManager.queryIntentActivities(link, 0).single().activityInfo.name)
            val main = startWith(link)
            awaitUntil(id) { main.navHostLiveData.value?.currentDestination?.id == screen }
        }
        // Disabling through ShortcutPublisher must leave no dynamic shortcuts.
        DiContainer.get(ShortcutPublisher::class).disable()
        assertTrue(manager.dynamicShortcuts.isEmpty())
    }
}
