/*
 * Turns the add-networks panel's activity result into ResultState events on WifiNetworkSetup, one
 * event per suggested network.
 */
package app.result

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import app.config.dm.DiProperty

class WifiResultReceiver {

    private val wifiConnectionManager: WifiNetworkSetup by DiProperty(WifiNetworkSetup::class)

    fun onActivityResult(resultCode: Int, dataintent: Intent?) {
        // A cancelled or failed panel emits nothing.
        if (resultCode != Activity.RESULT_OK) return
        dataintent?.let {
            if (dataintent.hasExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST)) {
                val resultList =
                    dataintent.getIntegerArrayListExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST)
                resultList!!.forEach {
                    // 0 and 2 are Settings.ADD_WIFI_RESULT_SUCCESS and
                    // ADD_WIFI_RESULT_ALREADY_EXISTS, so an SSID that is already saved also counts
                    // as success. For example, [0, 1] emits one Successful and one Unsuccessful.
                    if (it == 0 || it == 2) {
                        wifiConnectionManager.emitConnectionResult(ResultState.Successful.INSTANCE)
                    } else {
                        wifiConnectionManager.emitConnectionResult(ResultState.Unsuccessful.INSTANCE)
                    }
                }
            }
        }
    }
}
