package de.dm.meindm.android.killswitch.ui

import androidx.lifecycle.ViewModel

import killswitch.KillSwitchLevel
import killswitch.KillSwitchChecker
import app.config.dm.DiProperty

import kotlinx.coroutines.flow.MutableStateFlow

class BlockKillSwitchViewModel: ViewModel() {
    val killSwitchService by DiProperty(KillSwitchChecker::class)
    /**
     * This reads killSwitchService during construction, so the service must stay declared above
     * state. The level is NONE until the first event arrives.
     */
    val state = MutableStateFlow(
        KillswitchState(
            killSwitchLevel = KillSwitchLevel.NONE,
            playStoreUrl = killSwitchService.appVersion
        )
    )

    data class KillswitchState(
        val killSwitchLevel: KillSwitchLevel,
        val playStoreUrl: String
    )
}
