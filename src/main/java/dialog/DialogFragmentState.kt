package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import errors.ErrorEvent

/** A dialog that shows an [ErrorEvent] (its message and code) and tells the host's [ErrorCallback] how it was closed. */
class DialogFragmentState : DialogFragment() {

    /** The host of the dialog: closes itself when the error is confirmed or dismissed. */
    interface ErrorCallback {
        fun closeWithFade()
        fun dismissWithFade()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val callback = activity as? ErrorCallback
        // A dialog built from texts (ErrorDialog.createDialog) shows them as they are.
        args.getString("title")?.let { title ->
            return AlertDialog.Builder(requireContext()).setTitle(title).setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positiveButtonText")) { _, _ -> callback?.closeWithFade() }
                .setOnCancelListener { callback?.dismissWithFade() }
                .create()
        }
        return AlertDialog.Builder(requireContext())
            .setMessage("${getString(args.getInt(ARG_MESSAGE))} (${args.getString(ARG_CODE)})")
            .setPositiveButton(android.R.string.ok) { _, _ -> callback?.closeWithFade() }
            .setOnCancelListener { callback?.dismissWithFade() }
            .create()
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_CODE = "code"

        fun show(activity: FragmentActivity, error: ErrorEvent, tag: String) {
            DialogFragmentState().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MESSAGE, error.resId)
                    putString(ARG_CODE, error.errorCode)
                }
            }.show(activity.supportFragmentManager, tag)
        }
    }
}
