/*
 * Robolectric tests of the work MainActivity starts on its own: each test starts it through
 * startWith, then feeds it one input and waits for the visible effect. The inputs are a published
 * maintenance message, a restart event, network callbacks, disabled notifications, Wi-Fi panel
 * results and a deep link. Screen text is read through ScreenTexts.of, app objects come from
 * DiContainer, and MaintenanceBackend is used statically, apart from the StandIns rule.
 */
package de.dm.meindm.android

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.content.Intent
import android.provider.Settings
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiContainer
import app.result.WifiNetworkSetup
import app.support.MainActivityRestartEvent
import app.support.MainActivityRestartFlowHolder
import backend.MaintenanceBackend
import dialog.InfoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen's start: the maintenance check, the collectors of LifecycleStartLauncher, the notification permission, the Tilda link. */
@RunWith(AndroidJUnit4::class)
class MainScreenJobsTest {
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend

    @Test
    fun maintenanceMessageOfTheSettingsServiceShowsOnStart() {
        // Published before the screen starts, so the check made at start finds the message.
        MaintenanceBackend.publish("de", "The app is under maintenance tonight.")
        val main = startWith(Intent(Intent.ACTION_MAIN))
        awaitUntil("the maintenance message") { "The app is under maintenance tonight." in ScreenTexts.of(main) }
    }

    @Test
    fun withoutAMaintenanceMessageNothingIsShown() {
        val main = startWith(Intent(Intent.ACTION_MAIN))
        // A fetch count of exactly 1 proves that the maintenance check ran, and ran once.
        awaitUntil("the maintenance check") { MaintenanceBackend.fetches.get() == 1 }
        // Gives any snackbar another 500 ms of main looper time to appear before the test asserts
        // that none did.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertNull(main.currentSnackbar)
    }

    @Test
    fun restartRequestRecreatesTheScreen() {
        val main = startWith(Intent(Intent.ACTION_MAIN))
        // What a failed login (AuthViewModel) and a blocking kill switch (BlockKillSwitchHandler) send.
        DiContainer.get(MainActivityRestartFlowHolder::class).stateHolder.tryEmit(MainActivityRestartEvent())
        // isDestroyed rather than isFinishing: recreating the screen destroys this instance.
        awaitUntil("the screen recreated") { main.isDestroyed }
    }

    @Test
    fun offlineDialogShowsWhileTheNetworkIsLost() {
        val main = startWith(Intent(Intent.ACTION_MAIN))
        // The ConnectivityManager shadow exposes the callbacks the app registered, which the test
        // then invokes the way the system would.
        val connectivity = shadowOf(main.getSystemService(ConnectivityManager::class.java))
        // The !! fails the test if no active network is present to report as lost.
        val network = main.getSystemService(ConnectivityManager::class.java).activeNetwork!!
        // Every registered callback hears the loss, not just the first one.
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        awaitUntil("the offline dialog") {
            main.supportFragmentManager.fragments.filterIsInstance<InfoDialogFragment>()
                .any { "No connection" in ScreenTexts.of(it.requireDialog().window!!.decorView) }
        }
        // The same network becomes available again, which must close the dialog.
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        // The dialog counts as closed only once no InfoDialogFragment of any kind is left in the
        // fragment manager.
        awaitUntil("the offline dialog closed") { main.supportFragmentManager.fragments.none { it is InfoDialogFragment } }
    }

    @Test
    fun consentStartAsksForTheNotificationPermissionWhileNotificationsAreOff() {
        val app = RuntimeEnvironment.getApplication()
        // Notifications are switched off before the screen starts, so the permission request
        // happens during start.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = startWith(Intent(Intent.ACTION_MAIN))
        // The null-safe chain yields null until some permission request exists, and null never
        // equals the one-element list, so the wait continues until then.
        awaitUntil("the permission request") { shadowOf(main).lastRequestedPermission?.requestedPermissions?.toList() == listOf(Manifest.permission.POST_NOTIFICATIONS) }
    }

    @Test
    fun wifiPanelResultsShowTheirSnackbars() {
        val main = startWith(Intent(Intent.ACTION_MAIN))
        // The request is made against the main screen, so its result comes back to that activity.
        DiContainer.resolve(WifiNetworkSetup::class).requestAddNetworks(main)
        // The captured intent serves both for the action check and as the key when a result is
        // handed back below.
        val panel = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_WIFI_ADD_NETWORKS, panel.action)
        // Settings' code 1 is a network that could not be added; 0 one that was added.
        shadowOf(main).receiveResult(panel, Activity.RESULT_OK, Intent().putIntegerArrayListExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST, arrayListOf(1)))
        awaitUntil("the failure snackbar") { "The Wi-Fi network could not be added." in ScreenTexts.of(main) }
        // Same panel, result code 0 this time, so the success snackbar follows the failure
        // snackbar.
        shadowOf(main).receiveResult(panel, Activity.RESULT_OK, Intent().putIntegerArrayListExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST, arrayListOf(0)))
        awaitUntil("the success snackbar") { "Wi-Fi network added. Not connected to it yet." in ScreenTexts.of(main) }
    }

    @Test
    fun tildaLinkOpensPaybackWithItsCode() {
        val main = startWith(Intent(Intent.ACTION_MAIN))
        installBrowser(RuntimeEnvironment.getApplication())
        signIn()
        awaitUntil("logged in") { DiContainer.resolve(AccountRepository::class).loginState == LoginState.LOGGED_IN }
        val navController = main.navHostLiveData.value!!
        // A tilda link whose code and state query parameters must arrive as the navigation
        // arguments of the PAYBACK screen.
        main.navigateToDeepLink("dm://tilda?code=c0de&state=s1")
        awaitUntil("the PAYBACK screen", java.time.Duration.ofMillis(100)) { navController.currentDestination?.id == R.id.paybackFragment }
        val arguments = navController.currentBackStackEntry!!.arguments!!
        // Comparing both values as one pair shows both of them in a single failure message.
        assertEquals("c0de" to "s1", arguments.getString("code") to arguments.getString("state"))
    }
}
