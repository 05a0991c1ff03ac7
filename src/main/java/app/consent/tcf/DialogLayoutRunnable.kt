/*
 * Applies a dialog's content layout once it is posted. Fullscreen mode changes the window through
 * SDK-gated APIs and sizes the view to its parent. The other path depends on the view's measured
 * height, so it relies on running after layout.
 */
package app.consent.tcf

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.appcompat.app.b_2
import compat.WindowFlags

class DialogLayoutRunnable(
    private val fullscreen: Boolean,
    private val dialog: b_2,
    private val view: View,
    private val gravity: Int,
) : Runnable {
    /**
     * Fullscreen fills the window with the given gravity; otherwise a view taller than the cap is
     * capped in height and given the gravity.
     */
    override fun run() {
        if (fullscreen) {
            dialog.window?.let { window ->
                window.setFlags(512, 512)
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 28) {
                    val attributes = window.attributes
                    WindowFlags.setLayoutFlags(attributes)
                    window.attributes = attributes
                }
                // From SDK 30, system bars are hidden through the insets controller, and nothing
                // happens if that controller is null; older versions set systemUiVisibility
                // instead.
                if (sdk >= 30) {
                    window.insetsController?.let { controller ->
                        controller.hide(WindowInsets.Type.systemBars())
                        applyInsetsBehavior(controller)
                    }
                } else {
                    window.decorView.systemUiVisibility = 262
                }
            }
            view.layoutParams =
                FrameLayout.LayoutParams(-1, -1).apply {
                    this.gravity = this@DialogLayoutRunnable.gravity
                }
            if (Build.VERSION.SDK_INT >= 28) {
                view.setOnApplyWindowInsetsListener(HomeViewModel())
            } else {
                view.setPadding(0, 0, 0, 0)
            }
            view.requestApplyInsets()
            return
        }
        val metrics = dialog.context.resources.displayMetrics
        // Example: a display 2000 px tall gives a cap of 1600 px. An 1800 px view is cut to 1600
        // and given the gravity, and a 1500 px view is left untouched.
        val maxHeight = (metrics.heightPixels / 1.25).toInt()
        if (view.height > maxHeight) {
            // The cast requires the view to already have FrameLayout params; any other type throws
            // ClassCastException.
            view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).apply {
                height = maxHeight
                this.gravity = this@DialogLayoutRunnable.gravity
            }
        }
    }
}
