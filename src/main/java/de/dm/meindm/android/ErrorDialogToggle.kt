/*
 * Reacts to a nullable Boolean flag for MainActivity: true shows a non-cancelable offline error
 * dialog and stores its handle in the activity's errorDialogHost, while false or null dismisses
 * whatever handle is stored there.
 */
package de.dm.meindm.android

import android.os.Bundle
import app.logging.AppLogger
import dialog.DialogHandle
import dialog.InfoDialogFragment

internal class ErrorDialogToggle(receiver: MainActivity) : Function1<Boolean?, Unit> {
    private val receiver = receiver

    override fun invoke(p1: Boolean?) {
        if (p1 == true) {
            val errorDialogFragment: InfoDialogFragment = InfoDialogFragment().apply {
                arguments = Bundle().also {
                    it.putInt("title", R.string.error_offline_title)
                    it.putInt("body", R.string.error_offline_body)
                }
            }
            // If any step here throws IllegalStateException, the failure is logged and
            // errorDialogHost becomes null, so a later false call has nothing to dismiss.
            receiver.errorDialogHost = try {
                errorDialogFragment.show(receiver.supportFragmentManager, "")
                errorDialogFragment.isCancelable = false
                DialogHandle(errorDialogFragment)
            }
            catch (exception: IllegalStateException) {
                AppLogger.instance.logError(
                    "ContentValues",
                    "Couldn't show DialogFragment.",
                    exception
                )
                null
            }
        } else {
            receiver.errorDialogHost?.dismiss()
        }
    }
}
