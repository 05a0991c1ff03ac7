/*
 * Turns each Wi-Fi connection result into a user-facing action. A request to open settings starts
 * the system Wi-Fi settings screen. On success, a success event is tracked and a snackbar is shown
 * whose text and colour depend on whether Wi-Fi is enabled at that moment. On failure, a failure
 * snackbar is shown, then the failure is tracked and logged.
 */
package app.main

import android.content.Intent
import android.provider.Settings
import app.logging.AppLogger
import app.result.ResultState
import app.result.ResultState.ShouldOpenSettings
import app.result.ResultState.Successful
import app.result.ResultState.Unsuccessful
import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.R
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import kotlinx.coroutines.flow.FlowCollector

class WifiStateCollector(
    private val activity: MainActivity
) : FlowCollector<ResultState> {

    override suspend fun emit(value: ResultState) {
        // Used as a statement, so a value matching none of the three branches does nothing.
        when (value) {
            is ShouldOpenSettings -> {
                // Opens the system Wi-Fi settings screen; no result is returned to the activity.
                val openSettingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                activity.startActivity(openSettingsIntent)
            }

            is Successful -> {
                activity.appTracker.track(UserActionTrackingEvent.WifiConnectionSuccess)
                val wifiManager = activity.wifiConnectionManager.wifiManager
                // Read when the result is received, not when the connection was attempted.
                if (wifiManager.isWifiEnabled) {
                    activity.getString(R.string.no_wifi_connection).let { errorMessage ->
                        activity.showSnackbar(errorMessage, R.color.snackbar_wifi_enabled)
                    }
                } else {
                    activity.getString(R.string.wifi_not_activated).let { errorMessage ->
                        activity.showSnackbar(errorMessage, R.color.snackbar_wifi_disabled)
                    }
                }
            }

            is Unsuccessful -> {
                // The snackbar is shown before tracking and logging.
                activity.resources.getString(R.string.wifi_connection_failure).let { successMessage ->
                    activity.showSnackbar(successMessage, R.color.snackbar_failure)
                }
                activity.appTracker.track(UserActionTrackingEvent.WifiConnectionFailure)
                // Logged under the activity's tag, without details from the result.
                AppLogger.logError(MainActivity.TAG, "Wifi connection unsuccessful")
            }
        }
    }
}
