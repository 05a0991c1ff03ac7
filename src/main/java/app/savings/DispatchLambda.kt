/*
 * Routes one callback by kind. Kind 0 only casts its argument to a semantics receiver. Kind 1
 * passes the string argument to the app tracker. Any other kind stops a React Native view's
 * controller.
 */
package app.savings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.reactnative2.ReactNativeView
import de.dm.meindm.android.tracking.AppTracker

// Shared callback whose behaviour is selected by kind
class DispatchLambda(val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as SemanticsPropertyReceiver
            Unit
        }
        1 -> {
            AppTracker.track(p1 as String)
        }
        else -> {
            val wrapper = p1 as ReactNativeView
            wrapper.controller.stop()
            Unit
        }
    }
}
