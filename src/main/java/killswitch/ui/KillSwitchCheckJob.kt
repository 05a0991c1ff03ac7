package killswitch.ui

import de.dm.meindm.android.killswitch.ui.BlockKillSwitchViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine of [BlockKillSwitchViewModel] that runs the kill switch check.
 */
class KillSwitchCheckJob (private val owner: BlockKillSwitchViewModel) {

    /**
     * Runs the check through the owner's killSwitchService, so it shares the view model's service.
     */
    suspend fun CoroutineScope.checkKillSwitch() {
        with(owner) {
            killSwitchService.checkForKillSwitch()
        }
    }
}
