package de.dm.meindm.android.killswitch.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import activity.BaseComponentActivity

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope

import de.dm.meindm.android.R
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.killswitch.KillSwitchLevel

import headers.Di

import app.ui.dialog.ConfirmationDialogContent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import theme.ThemeClock

/**
 * Blocking dialog with no secondary button. Its only action opens the URL held in the ViewModel
 * state.
 */
class BlockKillSwitchActivity: BaseComponentActivity() {

    private val viewModel: BlockKillSwitchViewModel by viewModels()
    private val appConfigurationRepository by Di.inject<AppConfigurationRepository>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ThemeClock.ThemedContent(appConfigurationRepository.getTheme()) {
                // Dismissing starts the store intent but does not finish this activity.
                ConfirmationDialogContent.ConfirmationDialog(
                    onDismiss = {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.state.value.playStoreUrl)))
                    },
                    title = getString(R.string.kill_switch_dialog_title),
                    message = getString(R.string.kill_switch_dialog_message),
                    iconRes = R.drawable.ic_kill_switch,
                    secondaryButtonText = null,
                    confirmText = getString(R.string.kill_switch_dialog_confirm),
                    onSecondaryClick = null
                )
            }
        }

        // The resulting flow is not collected here.
        viewModel.state
            .onEach { killswitchState ->
                if (killswitchState.killSwitchLevel != KillSwitchLevel.BLOCK) {
                    finish()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // This runs in viewModelScope on Dispatchers.IO, so a pause does not cancel the check and
        // it survives configuration changes.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.killSwitchService.checkKillSwitch()
        }
        // Incoming events replace viewModel.state. A null event resets the level to NONE.
        val killSwitchCollector = KillSwitchCollector(viewModel)
        viewModel.killSwitchService.killSwitchEvents
            .onEach { killSwitch -> killSwitchCollector(killSwitch) }
            .launchIn(viewModel.viewModelScope)
    }

    companion object
}
