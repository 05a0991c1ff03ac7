/*
 * Shows an info dialog while a registration check is loading and dismisses it otherwise, keeping
 * the dialog handle on the fragment between calls.
 */
package welmeto.ui

import de.dm.meindm.android.R
import de.dm.meindm.android.mydm.welmeto.WelmeToFragment
import dialog.InfoDialogFragment

class LoadingStateAction(private val fragment: WelmeToFragment) : (Boolean?) -> Unit {
    override fun invoke(loadingState: Boolean?) {
        if (loadingState == true) {
            fragment.dialogHandle = InfoDialogFragment.showInfoDialog(
                fragment,
                R.string.checking_registration_dialog_title,
                R.string.checking_registration_dialog_text
            )
        } else {
            // False and null both dismiss; with no stored handle there is nothing to close.
            fragment.dialogHandle?.dismiss()
        }
    }
}
