/*
 * Shows each emitted error event on the activity: dialog-category events open a dialog fragment,
 * and every other category shows a snackbar on the native content view.
 */
package app.reactnative

import android.view.View
import de.dm.meindm.android.R
import de.dm.meindm.android.reactnative.ReactNativeScreenActivity
import dialog.DialogFragmentState
import app.support.SnackbarHelper
import errors.ErrorEvent
import kotlinx.coroutines.flow.FlowCollector

class ErrorEventCollector<T>(private val activity: ReactNativeScreenActivity): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every emitted value must be an ErrorEvent, whatever T is; any other value makes this
        // cast throw.
        with(value as ErrorEvent) {
            val rootView = activity.findViewById<View>(R.id.native_content)
            when (this.category) {
                ErrorEvent.ErrorEventCategory.DIALOG ->
                    DialogFragmentState.show(activity, this, "TAG_ERROR_DIALOG")
                else -> SnackbarHelper.showErrorEvent(rootView, this)
            }
        }
    }

}
