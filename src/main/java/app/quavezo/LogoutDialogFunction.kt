/*
 * Opens a confirm dialog tagged DIALOG_TAG_LOGOUT on the given fragment, using four strings read
 * from the fragment's resources.
 */
package app.quavezo

import de.dm.meindm.android.mydm.MyDmFragment
import dialog.ConfirmDialogFragment

class LogoutDialogFunction(@JvmField val fragment: MyDmFragment) : () -> Unit {

    /**
     * Returns nothing, so it fits the () -> Unit type.
     */
    override fun invoke() {
        val message = fragment.getString(2132082956)
        val pageTitle = fragment.getString(2132082722)
        val navigationText = fragment.getString(2132082954)
        val cancelText = fragment.getString(2132082953)
        ConfirmDialogFragment.showDialog(fragment, message, pageTitle, navigationText, cancelText, "DIALOG_TAG_LOGOUT")
    }
}
