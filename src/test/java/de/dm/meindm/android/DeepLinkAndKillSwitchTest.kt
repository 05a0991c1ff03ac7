package de.dm.meindm.android

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.deeplink.DeepLinkTarget
import app.main.KillSwitchHandler
import app.tenant.TenantManager
import de.dm.meindm.android.killswitch.network.model.KillSwitch
import de.dm.meindm.android.killswitch.ui.BlockKillSwitchActivity
import killswitch.KillSwitchLevel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shortcuts.ShortcutPublisher
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class DeepLinkAndKillSwitchTest {
    @After
    fun forgetTenant() = runBlocking { DiContainer.get(TenantManager::class).setTenant("default") }

    @Test
    fun deepLinkOpensItsTab() {
        val main = startWith(Intent(Intent.ACTION_VIEW, Uri.parse("dm://cart")))
        assertEquals(R.id.cartFragment, main.navHostLiveData.value!!.currentDestination?.id)
    }

    @Test
    fun targetsFollowHostAndPath() {
        assertEquals(DeepLinkTarget.COUPONLIST_ACTIVATED, DeepLinkTarget.create("dm", "couponslist", "/activated"))
        assertEquals(DeepLinkTarget.PRODUCT_DETAIL, DeepLinkTarget.create("dm", "productdetails", "/123"))
        assertEquals(DeepLinkTarget.UNKNOWN, DeepLinkTarget.create("dm", "nothing", "/here"))
        assertEquals(DeepLinkTarget.UNKNOWN, DeepLinkTarget.create("ftp", "cart", "null"))
    }

    @Test
    fun killSwitchInfoShowsTheDialogAndBlockOpensTheBlockingScreen() {
        val main = startWith(Intent(Intent.ACTION_MAIN))
        KillSwitchHandler(main).invoke(KillSwitch(KillSwitchLevel.INFO))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(main.supportFragmentManager.findFragmentByTag("INFO_KILL_SWITCH_FRAGMENT"))

        KillSwitchHandler(main).invoke(KillSwitch(KillSwitchLevel.BLOCK))
        val app = ApplicationProvider.getApplicationContext<MyDmApplication>()
        assertEquals(BlockKillSwitchActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun shortcutsArePublishedOnALaterStartAndDisabledOnBlock() {
        startWith(Intent(Intent.ACTION_MAIN))
        val manager = ApplicationProvider.getApplicationContext<MyDmApplication>().getSystemService(ShortcutManager::class.java)
        assertTrue(manager.dynamicShortcuts.map { it.id }.contains("couponListShortcut2"))
        assertEquals("Coupons", manager.dynamicShortcuts.first { it.id == "couponListShortcut2" }.shortLabel)
        DiContainer.get(ShortcutPublisher::class).disable()
        assertTrue(manager.dynamicShortcuts.isEmpty())
    }
}
