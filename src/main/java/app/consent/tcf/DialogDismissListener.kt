/*
 * Forwards a dialog dismissal to the given callback by invoking it with no arguments.
 */
package app.consent.tcf

import android.content.DialogInterface

class DialogDismissListener(private val callback: CustomerCodeViewModel) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) = callback()
}
