/*
 * Handles window insets for an InsetsAwareRootView by reading the insets for the mask. It then
 * either writes them into the view's state wrapper as a left/top/bottom/right map or, when that
 * wrapper is null, posts an InsetsUpdateTask to the native modules queue thread. The same class
 * also serves as a host callback, passing its owner to ReactHostImpl.g when the host is destroyed.
 */
package app.insets

import android.view.View
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.uimanager.H_2
import com.facebook.react.uimanager.d0_2
import graphics.EdgeInsets
import host.HostCallback
import viewsupport.ApplyInsetsListener
import viewsupport.WindowInsetsWrapper

class RootViewInsetsListener(
    private val owner: Any
) : ApplyInsetsListener, HostCallback {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsWrapper): WindowInsetsWrapper {
        // The owner must be an InsetsAwareRootView for this callback; any other type throws
        // ClassCastException.
        val reactRootView = owner as InsetsAwareRootView

        // 135: inset type mask passed to the insets lookup
        val safeInsets = windowInsets.impl.getInsets(135)

        val stateWrapper = reactRootView.stateWrapper
        if (stateWrapper != null) {
            updateRootView(safeInsets, stateWrapper)
        } else {
            // With no state wrapper, the insets are handed to a task along with the view and
            // context, and that task runs on the native modules queue thread.
            val reactContext = reactRootView.reactContext
            val task = InsetsUpdateTask(reactRootView, safeInsets, reactContext)
            reactContext.runOnNativeModulesQueueThread(task)
        }

        // Both branches return the same CONSUMED value.
        return WindowInsetsWrapper.CONSUMED
    }

    override fun onHostDestroy() {
        // Here the owner must be a ReactHostImpl instead, so a single instance can serve only one
        // of the two callbacks.
        val reactHost = owner as ReactHostImpl
        ReactHostImpl.g(reactHost)
    }

    private fun updateRootView(
        insets: EdgeInsets,
        stateWrapper: d0_2
    ) {
        val map = WritableNativeMap()
        // Each edge is converted from Int to Float, passed to H_2.a, and the Float result is
        // widened to Double.
        map.putDouble("left", H_2.a(insets.left.toFloat()).toDouble())
        map.putDouble("top", H_2.a(insets.top.toFloat()).toDouble())
        map.putDouble("bottom", H_2.a(insets.bottom.toFloat()).toDouble())
        map.putDouble("right", H_2.a(insets.right.toFloat()).toDouble())

        stateWrapper.updateState(map)
    }
}
