/*
 * Lifecycle observer that resets the session in the UI state to the view model's initial session
 * state when the screen resumes after a long idle gap; every other lifecycle event is ignored.
 */
package app.barcode

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.zalmelia.ZalmeLiaViewModel
import kotlinx.coroutines.flow.update

class ResumeRefreshObserver(private val viewModel: ZalmeLiaViewModel) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // more than two hours since the last activity
            if (System.currentTimeMillis() - viewModel.lastActivityTime > 7200000L) {
                // lastActivityTime is not touched here, so each later resume past the gap resets
                // the session again.
                viewModel.uiState.update {
                    it.copy(sessionState = viewModel.initialSessionState)
                }
            }
        }
    }
}
