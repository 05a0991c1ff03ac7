/*
 * When the dialog is shown, reads the gravity stored as an Int tag on the bnc container and posts
 * a DialogLayoutRunnable for the container's first child. Layout is skipped if the container or
 * child is missing, or if the tag is not an Int or is negative.
 */
package app.consent.tcf

import android.content.DialogInterface
import android.view.ViewGroup
import androidx.appcompat.app.b_2

class DialogShowListener(
    private val dialog: b_2,
    private val fullscreen: Boolean,
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val container = dialog.findViewById<ViewGroup>(R.id.bnc) ?: return
        val targetGravity = container.tag as? Int ?: -1
        if (targetGravity < 0) return

        val root = container.getChildAt(0) ?: return
        root.post(
            DialogLayoutRunnable(
                fullscreen = fullscreen,
                dialog = dialog,
                view = root,
                gravity = targetGravity,
            ),
        )
    }
}
