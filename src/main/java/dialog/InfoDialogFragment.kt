/*
 * Shows an informational dialog built from a custom layout, with its title and body passed in the
 * arguments bundle as string resource ids. showInfoDialog stores the ids, shows the fragment as
 * non-cancelable and returns a DialogHandle so the caller can dismiss it later.
 */
package dialog

import android.app.Dialog
import de.dm.meindm.android.R
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.logging.AppLogger
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView

class InfoDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        // The layout is inflated with a null parent, and setView attaches it further down.
        val dialogView = inflater.inflate(R.layout.uc_fragment_dialog_info, null)
        val builder = MaterialAlertDialogBuilder(
            requireActivity(),
            R.style.Theme_StorageInformationDialog
        )

        arguments?.let {
            // Bundle.getInt returns 0 when the key is missing, so setTitle then receives 0 as the
            // id.
            val info = it.getInt("title")
            builder.setTitle(info)
        }

        arguments?.let {
            val body = it.getInt("body")
            val messageTextView = dialogView.findViewById<MaterialTextView>(R.id.body)
            messageTextView.setText(body)
        }

        builder.setView(dialogView)

        return builder.create()
    }

    companion object {
        fun showInfoDialog(target: Fragment, title: Int, body: Int): DialogHandle? {
            val args = Bundle().apply {
                putInt("title", title)
                putInt("body", body)
            }
            val fragment = InfoDialogFragment().apply {
                arguments = args
                setTargetFragment(target, REQUEST_CODE)
            }
            // Any exception while showing is logged and turns into a null handle, so callers must
            // handle null.
            return try {
                fragment.show(target.parentFragmentManager, "r")
                fragment.isCancelable = false
                DialogHandle(fragment)
            } catch (ex: Exception) {
                AppLogger.logError("ContentValues", "Couldn't show DialogFragment.", ex)
                null
            }
        }

        private const val REQUEST_CODE = 8234239
    }
}
