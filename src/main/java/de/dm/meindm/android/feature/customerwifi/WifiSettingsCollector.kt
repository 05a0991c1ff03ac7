package de.dm.meindm.android.feature.customerwifi

import android.content.Intent
import android.provider.Settings
import kotlinx.coroutines.flow.FlowCollector
import app.result.ResultState

/**
 * Opens the system Wi-Fi settings when the connection manager asks for it.
 */
internal class WifiSettingsCollector(
    private val fragment: CustomerWifiFragment
) : FlowCollector<ResultState> {
    override suspend fun emit(value: ResultState) {
        // All other states are ignored. startActivity needs the fragment to be attached to its
        // host.
        if (value is ResultState.ShouldOpenSettings) {
            fragment.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }
}
