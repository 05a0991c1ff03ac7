package app.killswitch3

import app.config.dm.DiProperty
import app.datasource.KillSwitchPreferences
import app.debugsettings.DebugEventViewModel
import de.dm.meindm.android.killswitch.network.model.KillSwitch
import killswitch.KillSwitchLevel

class KillSwitchViewModel : DebugEventViewModel() {

    private val killSwitchPreferences by DiProperty(KillSwitchPreferences::class)

    companion object {
        // One kill switch per level, BLOCK and INFO, shared by every instance of this view model.
        private val blockingKillSwitch : KillSwitch = KillSwitch(KillSwitchLevel.BLOCK)
        private val infoKillSwitch : KillSwitch = KillSwitch(KillSwitchLevel.INFO)
    }
}
