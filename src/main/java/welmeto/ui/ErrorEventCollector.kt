/*
 * Shows each non-null error event from a flow on the fragment's screen: dialog-category events
 * open an error dialog, and every other category becomes a snackbar on the fragment's root view.
 */
package welmeto.ui

import de.dm.meindm.android.mydm.welmeto.WelmeToFragment
import errors.ErrorEvent
import app.support.SnackbarHelper
import dialog.DialogFragmentState
import kotlinx.coroutines.flow.FlowCollector

class ErrorEventCollector(private val fragment: WelmeToFragment) : FlowCollector<ErrorEvent?> {
    override suspend fun emit(value: ErrorEvent?) {
        // A null value carries no error and is ignored.
        if (value != null) {
            val activity = fragment.requireActivity()
            val view = fragment.fragmentBinding.root
            when (value.category) {
                ErrorEvent.ErrorEventCategory.DIALOG -> DialogFragmentState.show(
                    activity,
                    value,
                    "TAG_ERROR_DIALOG"
                )

                else -> SnackbarHelper.showErrorEvent(view, value)
            }
        }
    }
}
