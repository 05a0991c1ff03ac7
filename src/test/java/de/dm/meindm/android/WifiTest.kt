/*
 * Robolectric tests open the customer Wi-Fi screen as a signed-in customer reaches it from My dm,
 * then check what it starts. wifiScreen stores tenant 100, signs in, waits for the account state,
 * starts the main screen, selects the My dm tab, taps the Wi-Fi row and waits for the screen's
 * destination and its Connect button. The StandIns rule provides the backend and browser that the
 * sign-in needs, and resets the stores after each test.
 */
package de.dm.meindm.android

import android.content.Intent
import android.net.wifi.WifiNetworkSuggestion
import android.os.Looper
import android.provider.Settings
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.result.ResultState
import app.result.WifiNetworkSetup
import app.account2.AccountRepository
import app.account2.LoginState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The customer Wi-Fi screen, opened from My dm's Wi-Fi row (a signed-in customer's). */
@RunWith(AndroidJUnit4::class)
class WifiTest {
    /**
     * The rule starts the backend and installs a browser before each test and closes and resets
     * them after it.
     */
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend

    private fun wifiScreen(): MainActivity {
        storeTenant("100")
        signIn()
        // signIn returns once LoginActivity finishes; the repository's state is awaited separately
        // before the main screen starts.
        awaitUntil("logged in") { DiContainer.resolve(AccountRepository::class).loginState == LoginState.LOGGED_IN }
        val main = startWith()
        main.bottomNavigationView.selectedItemId = R.id.navigation_mydm
        awaitMain { ScreenTexts.of(main).find { it == "Customer Wi-Fi" } }
        ScreenTexts.tap(main, "Customer Wi-Fi")
        // Polls until the navigation host's current destination is the customer Wi-Fi fragment.
        awaitMain { main.navHostLiveData.value!!.currentDestination?.id?.takeIf { it == R.id.customerWifiFragment } }
        awaitMain { ScreenTexts.of(main).find { it == "Connect" } }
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
        // Emits the settings fallback directly, as the setup does when the add-networks panel
        // cannot be shown.
        DiContainer.resolve(WifiNetworkSetup::class).emitConnectionResult(ResultState.ShouldOpenSettings.INSTANCE)
        // Peeking leaves the started activity in the queue while the condition is polled.
        awaitUntil("the Wi-Fi settings") { shadowOf(main).peekNextStartedActivity()?.action == Settings.ACTION_WIFI_SETTINGS }
    }
}
