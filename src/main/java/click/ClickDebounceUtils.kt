@file:JvmName("ClickDebounceUtils")
package click

import android.view.View

/**
 * Set a debounced click listener, or clear it if null is provided
 */
fun setDebouncedClickListener(view: View, listener: View.OnClickListener?) {
    if (listener == null) {
        view.setOnClickListener(null)
    } else {
        // Every call builds a new wrapper, so its debounce window starts expired.
        view.setOnClickListener(DebouncedClickListener(listener))
    }
}
