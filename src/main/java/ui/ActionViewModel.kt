package ui

import androidx.lifecycle.ViewModel
import app.logging.AppLogger

/**
 * Obtained through viewModel(), so the instance outlives recomposition of ActionButtonsContent.
 */
class ActionViewModel : ViewModel() {
    /** The debug sheet's primary and secondary buttons: each click is logged. */
    fun onPrimaryActionClick() = AppLogger.info(TAG, "Primary action clicked")

    fun onSecondaryActionClick() = AppLogger.info(TAG, "Secondary action clicked")

    private companion object {
        const val TAG = "ActionViewModel"
    }
}
