package de.dm.meindm.android.killswitch.ui

import androidx.lifecycle.ViewModel

import app.configuration.AppConfigurationRepository

import killswitch.KillSwitchLevel
import killswitch.KillSwitchChecker
import app.config.dm.DiProperty

import kotlinx.coroutines.flow.MutableStateFlow

class BlockKillSwitchViewModel: ViewModel() {
    val killSwitchService by DiProperty(KillSwitchChecker::class)
    internal val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    /**
     * This reads appConfigurationRepository during construction, so the repository must stay declared
     * above state. The level is NONE until the first event arrives.
     */
    val state = MutableStateFlow(
        KillswitchState(
            killSwitchLevel = KillSwitchLevel.NONE,
            playStoreUrl = appConfigurationRepository.currentConfiguration.endpoints.killswitch.playStoreUrl
        )
    )

    data class KillswitchState(
        val killSwitchLevel: KillSwitchLevel,
        val playStoreUrl: String
    )
}
