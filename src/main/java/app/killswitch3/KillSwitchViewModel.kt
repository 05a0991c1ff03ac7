package app.killswitch3

import app.config.dm.DiProperty
import app.datasource.KillSwitchPreferences
import app.debugsettings.DebugEventViewModel
import de.dm.meindm.android.killswitch.network.model.KillSwitch
import killswitch.KillSwitchLevel

class KillSwitchViewModel : DebugEventViewModel() {

    val killSwitchPreferences by DiProperty(KillSwitchPreferences::class)

    /** A debug kill switch was stored (MainActivity shows it from the store): the bottom sheet closes. */
    fun applyKillSwitch() = emitCloseDebugBottomSheet()

    companion object {
        // One kill switch per level, BLOCK and INFO, shared by every instance of this view model.
        @JvmField val blockingKillSwitch : KillSwitch = KillSwitch(KillSwitchLevel.BLOCK)
        @JvmField val infoKillSwitch : KillSwitch = KillSwitch(KillSwitchLevel.INFO)
    }
}
