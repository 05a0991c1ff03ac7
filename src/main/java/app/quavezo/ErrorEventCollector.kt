/*
 * Collects nullable error events from a flow and shows each non-null event on a MyDmFragment. The
 * event's category decides whether it appears as an error dialog or as a snackbar.
 */
package app.quavezo

import errors.ErrorEvent
import app.support.SnackbarHelper
import de.dm.meindm.android.mydm.MyDmFragment
import dialog.DialogFragmentState as ErrorDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class ErrorEventCollector(@JvmField val fragment: MyDmFragment) : FlowCollector<ErrorEvent?> {

    override suspend fun emit(value: ErrorEvent?) {
        // Null emissions are skipped, so the fragment is never touched for them.
        if (value != null) {
            // requireActivity throws IllegalStateException if the fragment is detached when an
            // event arrives.
            val activity = fragment.requireActivity()
            val root = fragment.fragmentBinding.root
            // Dialog-category errors open an error dialog, all others are shown as a snackbar.
            when (value.category) {
                ErrorEvent.ErrorEventCategory.DIALOG -> ErrorDialogFragment.show(activity, value, "TAG_ERROR_DIALOG")
                else -> SnackbarHelper.showErrorEvent(root, value)
            }
        }
    }
}
