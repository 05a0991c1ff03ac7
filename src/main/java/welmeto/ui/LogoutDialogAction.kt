/*
 * Builds a logout confirmation dialog from the fragment's string resources and shows it with the
 * fragment as its host.
 */
package welmeto.ui

import de.dm.meindm.android.R
import de.dm.meindm.android.mydm.welmeto.WelmeToFragment
import dialog.ConfirmDialogFragment

class LogoutDialogAction(private val fragment: WelmeToFragment) : () -> Unit {
    override fun invoke() {
        // getString throws if the fragment is not attached to a context, so this must only be
        // invoked while it is.
        val dialogTitle = fragment.getString(R.string.logout_dialog_title)
        val dialogMessage = fragment.getString(R.string.logout_dialog_text)
        val dialogAcceptBtn = fragment.getString(R.string.logout_button)
        val dialogDismissBtn = fragment.getString(R.string.abbrechen)
        ConfirmDialogFragment.showDialog(
            fragment,
            dialogTitle,
            dialogMessage,
            dialogAcceptBtn,
            dialogDismissBtn,
            "LogoutDialog"
        )
    }
}
