/*
 * Shows a confirmation dialog whose title, message, button labels and click tag are kept in the
 * fragment's arguments bundle, so they are read back from the bundle when the dialog is built. The
 * companion's showDialog fills that bundle, binds the dialog to a target fragment and shows it.
 * onCreateDialog then takes click listeners from the target fragment, or from the hosting activity
 * when no target is set, and builds a Material alert dialog whose buttons use
 * PositiveButtonListener and NegativeButtonListener instances constructed with this fragment.
 */
package dialog

import dialog.NegativeClickListener as NegativeButtonListener
import dialog.PositiveClickListener as PositiveButtonListener
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.logging.AppLogger
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class ConfirmDialogFragment : DialogFragment() {
    interface PositiveClickListener {
        fun onPositiveClick(clickTag: String)
    }

    interface NegativeClickListener {
        fun onNegativeClick(clickTag: String)
    }

    /**
     * Each lazy value reads the arguments on first access, so none may be read before arguments
     * are set; a missing title, message or positive label becomes an empty string.
     */
    private val titleText: String by lazy { arguments?.getString(TITLE).orEmpty() }
    private val messageText: String by lazy { arguments?.getString(MESSAGE).orEmpty() }
    private val positiveButtonText: String by lazy {
        arguments?.getString(POSITIVE_BUTTON_TEXT).orEmpty()
    }
    /**
     * Stays nullable because null means the dialog gets no negative button.
     */
    private val negativeButtonText: String? by lazy {
        arguments?.getString(NEGATIVE_BUTTON_TEXT)
    }
    /**
     * Public, and holds the same tag that showDialog also uses as the fragment-manager tag.
     */
    val clickTag: String? by lazy { arguments?.getString(CLICK_TAG) }

    var positiveListener: PositiveClickListener? = null
    var negativeListener: NegativeClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The target fragment takes precedence, and the activity is checked only when no target is
        // set. A listener already assigned through the public properties is kept when the host
        // implements neither interface.
        if (targetFragment != null) {
            val target = targetFragment
            if (target is PositiveClickListener) {
                positiveListener = target
            }
            if (target is NegativeClickListener) {
                negativeListener = target
            }
        } else if (activity != null) {
            val host = activity
            if (host is PositiveClickListener) {
                positiveListener = host
            }
            if (host is NegativeClickListener) {
                negativeListener = host
            }
        }
        val builder = MaterialAlertDialogBuilder(
            requireActivity()
        )
        builder.setTitle(titleText)
        builder.setMessage(messageText)
        builder.setPositiveButton(
            positiveButtonText,
            PositiveButtonListener(this)
        )
        if (negativeButtonText != null) {
            builder.setNegativeButton(
                negativeButtonText,
                NegativeButtonListener(this)
            )
        }
        return builder.create()
    }

    companion object {
        private const val REQUEST_CODE = 765894
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val POSITIVE_BUTTON_TEXT = "positiveButtonText"
        private const val NEGATIVE_BUTTON_TEXT = "negativeButtonText"
        private const val CLICK_TAG = "clickTag"

        /** Shows the dialog on top of the given target fragment. */
        fun showDialog(
            target: Fragment,
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String?,
            tag: String?
        ) {
            val args = Bundle().apply {
                putString(TITLE, title)
                putString(MESSAGE, message)
                putString(POSITIVE_BUTTON_TEXT, positiveButtonText)
                putString(NEGATIVE_BUTTON_TEXT, negativeButtonText)
                putString(CLICK_TAG, tag)
            }
            val dialogFragment = ConfirmDialogFragment().apply {
                arguments = args
                setTargetFragment(target, REQUEST_CODE)
            }
            // Showing can throw IllegalStateException, for example after the fragment manager has
            // saved its state; the exception is only logged.
            try {
                dialogFragment.show(target.parentFragmentManager, tag)
                // With this set to false, back presses and touches outside the dialog do not
                // dismiss it.
                dialogFragment.isCancelable = false
            } catch (exception: IllegalStateException) {
                AppLogger.logError(
                    "h",
                    "Error while showing AlertDialogFragment in Fragment.",
                    exception
                )
            }
        }
    }
}
