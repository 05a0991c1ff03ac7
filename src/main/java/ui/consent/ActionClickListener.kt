package ui.consent

import camera.CameraHost
import android.view.View

/**
 * Kind 0 runs the action of a [LinkModel]; any other kind forwards the click to a [CameraHost].
 */
class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // A target that does not match the kind throws ClassCastException; the action must
            // take no arguments.
            0 -> ((target as LinkModel).action as Function0<*>).invoke()
            else -> (target as CameraHost).onActionClick()
        }
    }
}
