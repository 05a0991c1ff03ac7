package app.countryselection

import android.content.Context
import android.content.res.Configuration
import android.telephony.TelephonyManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The SIM's country, readable only once the SIM is ready, and the device configuration. */
class SimStateHolder(context: Context) {
    private val telephonyManager = context.getSystemService(TelephonyManager::class.java)

    val simRegion: String
        get() = if (telephonyManager?.simState == TelephonyManager.SIM_STATE_READY) telephonyManager.simCountryIso else ""

    val configuration: StateFlow<Configuration> = MutableStateFlow(context.resources.configuration)
}
