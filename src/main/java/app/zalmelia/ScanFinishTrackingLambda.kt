/*
 * Tracks how a scan session ended and then marks the scan as not started in the view model's UI
 * state.
 */
package app.zalmelia

import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent
import kotlinx.coroutines.flow.update

fun interface ScanFinishTrackingLambda {

    operator fun invoke()

    class FromViewModel(private val viewModel: ZalmeLiaViewModel, private val finished: Boolean) :
        ScanFinishTrackingLambda {

        override fun invoke() {
            // The flag fixed at construction picks the event, with true tracking a finished action
            // and false a close action, and scanStarted becomes false either way.
            if (finished) {
                viewModel.appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaFinishedUserAction)
            } else {
                viewModel.appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaCloseUserAction)
            }
            viewModel.uiState.update { state ->
                state.copy(
                    scanStarted = false,
                )
            }
        }
    }
}
