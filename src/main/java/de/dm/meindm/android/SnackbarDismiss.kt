/*
 * Dismisses the activity's current snackbar if there is one, then clears the field.
 */
package de.dm.meindm.android

import com.google.android.material.snackbar.BaseTransientBottomBar

internal class SnackbarDismiss(receiver: MainActivity) : Function0<Unit> {
    private val receiver = receiver

    override fun invoke() {
        val snackbar: BaseTransientBottomBar<*>? = receiver.currentSnackbar
        if (snackbar != null) {
            snackbar.dismiss()
        }
        // The field is cleared even when no snackbar was set, so after every call it is null.
        receiver.currentSnackbar = null
    }
}
