/*
 * Passes its arguments positionally to UserActionTrackingEvent, defaulting to an empty label, no
 * value and an interaction event.
 */
package tracking

import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

class DefaultUserActionEvent(
        name: String,
        category: String,
        label: String = "",
        value: Boolean? = null,
        isNonInteractionEvent: Boolean = false
) : UserActionTrackingEvent(
    name,
    category,
    label,
    value,
    isNonInteractionEvent
) {
    companion object
}
