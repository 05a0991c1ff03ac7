/*
 * Function object that, given true, cancels the view model's timeout job and, given false,
 * restarts the timeout; in both cases it then stores the value as pinExpanded.
 */
package app.barcode

import app.zalmelia.ZalmeLiaViewModel

class ExpandedToggleReference(private val viewModel: ZalmeLiaViewModel) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            viewModel.timeoutTimer.job.cancel()
        } else {
            viewModel.restartTimeout()
        }
        // Re-reads the current state on each pass and loops until compareAndSet accepts the copy
        // built from it.
        while (true) {
            val value = viewModel.uiState.value
            if (viewModel.uiState.compareAndSet(value, value.copy(
                    pinExpanded = p1,

                )

            )) {
                break
            }
        }
    }
}
