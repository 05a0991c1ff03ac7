/*
 * Applies one fennetec toggle change. It marks the state as updating and moves the toggle to
 * `reject` at once, tracks and logs the click, then asks the account repository to store the
 * value. After a fixed 400 ms pause it clears `updating`; on failure it puts the toggle back to
 * `!reject`, and on success the toggle keeps its new value.
 */
package app.consent.state

import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import app.logging.AppLogger
import app.logging.LogEntry

class FennetecToggleClickLambda(private val viewModel: FennetecViewModel, private val reject: Boolean) {
    suspend operator fun invoke() {
        viewModel.stateFlow.update {
            it.copy(
                updating = true,
                showToggle = reject
            )
        }
        viewModel.appTracker.track(UserActionTrackingEvent.FennetecToggleClicked(isOn = reject))
        AppLogger.instance.logError(FennetecViewModel.TAG, "Changed toggle to ${if (reject) "REJECT" else "PRINT"} fennetec", entry = LogEntry.LogEntryOptions("${if (reject) "REJECT" else "PRINT"}"))
        val success = viewModel.customerAccountService.setFennetecState(reject)
        delay(400L)
        if (!success) {
            viewModel.stateFlow.update {
                it.copy(
                    updating = false,
                    showToggle =  !reject // reset toggle
                )
            }
        } else {
            viewModel.stateFlow.update { state ->
                state.copy(
                    updating = false,
                )
            }
        }
    }
}
