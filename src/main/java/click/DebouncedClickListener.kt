/*
 * Forwards a click only if at least one second has passed since the last forwarded click, and
 * drops the others.
 */
package click

import android.view.View

/**
 * Debounced click listener
 */
class DebouncedClickListener(private val onClickListener: View.OnClickListener) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // For example, after a click forwarded at t, a click at t+400 is dropped without moving
        // the window, and a click at t+1000 passes.
        if (now - lastClickTime >= DEBOUNCE_INTERVAL_MS) {
            onClickListener.onClick(v)
            lastClickTime = now
        }
    }

    companion object {
        private const val DEBOUNCE_INTERVAL_MS = 1000L
    }
}
