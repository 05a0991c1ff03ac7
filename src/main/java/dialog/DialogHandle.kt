/*
 * Lets a caller dismiss a shown InfoDialogFragment, even after the host has saved its state.
 */
package dialog

class DialogHandle(private val dialogFragment: InfoDialogFragment) {
    fun dismiss() {
        dialogFragment.dismissAllowingStateLoss()
    }
}
