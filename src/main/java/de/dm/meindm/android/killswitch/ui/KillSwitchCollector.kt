package de.dm.meindm.android.killswitch.ui

import killswitch.KillSwitchLevel
import de.dm.meindm.android.killswitch.network.model.KillSwitch

internal class KillSwitchCollector(private val viewModel: BlockKillSwitchViewModel) {
    /**
     * A null value maps to NONE. Each call replaces the whole state and reads the store URL again.
     */
    suspend operator fun invoke(value: KillSwitch?) {
        with (viewModel) {
            state.value = BlockKillSwitchViewModel.KillswitchState(
                killSwitchLevel = value?.level ?: KillSwitchLevel.NONE,
                playStoreUrl = appConfigurationRepository.currentConfiguration.endpoints.killswitch.playStoreUrl
            )
        }
    }
}
