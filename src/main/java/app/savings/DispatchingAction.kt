/*
 * Holds a target object and an integer kind, and when called picks one of two side effects by that
 * kind. It casts both the stored target and the call argument to the types that branch expects.
 */
package app.savings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import de.dm.meindm.android.tracking.AnalyticsTrackingEvent
import de.dm.meindm.android.tracking.FirebaseAnalyticsTrackingService

// kind 0 sets a content description on a semantics receiver; any other kind forwards an analytics event
class DispatchingAction(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            // Both casts are unchecked. An input or target of another type throws
            // ClassCastException instead of returning a value.
            val receiver = input as SemanticsPropertyReceiver
            val description = target as String
            receiver.contentDescription = description
            // The branch returns Unit explicitly so it fits the (Any?) -> Any? signature; the
            // other branch returns whatever forwardQueuedEvent yields.
            Unit
        }

        else -> {
            val service = target as FirebaseAnalyticsTrackingService
            val event = input as AnalyticsTrackingEvent
            service.forwardQueuedEvent(event)
        }
    }
}
