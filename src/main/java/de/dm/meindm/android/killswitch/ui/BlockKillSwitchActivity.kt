/*
 * Shows a blocking dialog whose confirm and dismiss actions open the store URL, and closes itself
 * once the kill-switch level leaves BLOCK. On each resume it starts a kill-switch check on the IO
 * dispatcher. It also subscribes again to the checker's state flow and passes each value through
 * KillSwitchCollector into the view model's state. That state is the one value shared by the
 * checker output, the dialog's store URL and the decision to finish.
 */
package de.dm.meindm.android.killswitch.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import de.dm.meindm.android.R
import app.configuration.AppConfigurationRepository
import killswitch.KillSwitchLevel

import app.config.dm.DiProperty


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import theme.ThemedContent

class BlockKillSwitchActivity: ComponentActivity() {

    private val viewModel: BlockKillSwitchViewModel by viewModels()
    private val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    private var killSwitchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ThemedContent(appConfigurationRepository.getTheme()) {
                // Dismissing starts the store intent but does not finish this activity. The app's
                // ConfirmationDialog (app/ui/dialog, out with the error UI) is Material's AlertDialog here.
                val openStore = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.state.value.playStoreUrl))) }
                AlertDialog(
                    onDismissRequest = openStore,
                    title = { Text(getString(R.string.kill_switch_dialog_title)) },
                    text = { Text(getString(R.string.kill_switch_dialog_message)) },
                    confirmButton = { TextButton(onClick = openStore) { Text(getString(R.string.kill_switch_dialog_confirm)) } },
                )
            }
        }

        // Collected in the activity's lifecycle scope once the level has reached BLOCK.
        viewModel.state
            .dropWhile { it.killSwitchLevel != KillSwitchLevel.BLOCK }
            .onEach { killswitchState ->
                if (killswitchState.killSwitchLevel != KillSwitchLevel.BLOCK) {
                    // finish() runs only after BLOCK has been seen, because dropWhile skips
                    // everything before it, so a state that never reaches BLOCK never closes the
                    // screen. Example: NONE, BLOCK, NONE finishes on the second NONE.
                    finish()
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.killSwitchService.checkForKillSwitch()
        }
        val killSwitchCollector = KillSwitchCollector(viewModel)
        // Cancelling the previous job keeps a single subscription across resumes. Without it,
        // every onResume would add another collector in viewModelScope, which lives longer than
        // the activity.
        killSwitchJob?.cancel()
        killSwitchJob = viewModel.killSwitchService.killSwitchState
            .onEach { killSwitch -> killSwitchCollector(killSwitch) }
            .launchIn(viewModel.viewModelScope)
    }

    companion object
}
