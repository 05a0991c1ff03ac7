/*
 * Hint screen view that can be built from a React Native context and uses an injected AppTracker.
 * invokeAndTrack lets the view manager run a hint action and record it in one call.
 */
package de.dm.meindm.android.reactnative.hintscreen

import app.config.dm.DiProperty

import com.facebook.react.uimanager.ThemedReactContext

import de.dm.meindm.android.customui.hintscreen.HintScreenView
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

class ReactHintScreenView(context: ThemedReactContext) : HintScreenView(context, null, 0) {
    companion object {
        fun invokeAndTrack(invokeFunction: HintScreenViewManager.Companion.HintScreenInvokeFunction, view: ReactHintScreenView) {
            // Runs the Wi-Fi setup first, then records the WifiConnectHintView user action,
            // whether or not setup could start.
            invokeFunction.invoke()
            view.appTracker.track(UserActionTrackingEvent.WifiConnectHintView)
        }
    }
    /**
     * Resolved through DiProperty rather than passed in, so the constructor only needs the React
     * context.
     */
    private val appTracker: AppTracker by DiProperty(AppTracker::class)
}
