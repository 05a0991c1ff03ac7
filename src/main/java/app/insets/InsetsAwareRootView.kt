/*
 * React root view group that installs a RootViewInsetsListener on itself once attached to a
 * window, then requests an insets pass; it lays out no children.
 */
package app.insets

import android.view.ViewGroup
import com.facebook.react.uimanager.d0_2
import com.facebook.react.uimanager.e0_2
import viewsupport.ViewSupport

class InsetsAwareRootView(
    val reactContext: e0_2
) : ViewGroup(reactContext) {

    /**
     * While this is null, the listener queues insets as a task instead of applying them directly.
     */
    internal var stateWrapper: d0_2? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val listener = RootViewInsetsListener(this)
        ViewSupport.InsetsImpl.setApplyInsetsListener(this, listener)

        // The listener is installed first so that the insets pass requested here reaches it.
        requestApplyInsets()
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // no-op
    }
}
