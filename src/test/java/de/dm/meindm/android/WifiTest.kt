package de.dm.meindm.android

import android.content.Intent
import android.net.wifi.WifiNetworkSuggestion
import android.os.Looper
import android.provider.Settings
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.result.ResultState
import app.result.WifiNetworkSetup
import app.tenant.TenantManager
import de.dm.meindm.android.feature.customerwifi.CustomerWifiFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Issue 13 job 5: the customer Wi-Fi screen, opened in the main screen as My dm's Wi-Fi row would (README). */
@RunWith(AndroidJUnit4::class)
class WifiTest {
    @After
    fun forgetTenant() = runBlocking { DiContainer.get(TenantManager::class).setTenant("default") }

    private fun wifiScreen(): MainActivity {
        storeTenant("100")
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, CustomerWifiFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun connectOffersTheTenantsStoreNetworks() {
        val main = wifiScreen()
        assertTrue(ScreenTexts.of(main).containsAll(listOf("Tap Connect", "Allow the suggested networks", "Your phone joins in the store")))
        ScreenTexts.click(main, "Connect")
        val panel = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_WIFI_ADD_NETWORKS, panel.action)
        assertEquals(listOf("Examplemart Kunden WLAN"),
            panel.getParcelableArrayListExtra<WifiNetworkSuggestion>(Settings.EXTRA_WIFI_NETWORK_LIST)!!.map { it.ssid })
    }

    @Test
    fun screenOpensTheWifiSettingsWhenThePanelIsMissing() {
        val main = wifiScreen()
        DiContainer.resolve(WifiNetworkSetup::class).emitConnectionResult(ResultState.ShouldOpenSettings.INSTANCE)
        awaitUntil("the Wi-Fi settings") { shadowOf(main).peekNextStartedActivity()?.action == Settings.ACTION_WIFI_SETTINGS }
    }
}
