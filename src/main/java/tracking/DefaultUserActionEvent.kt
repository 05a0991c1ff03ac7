package tracking

import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

/**
 * Passes every argument unchanged to UserActionTrackingEvent.
 */
class DefaultUserActionEvent(
        name: String,
        category: String,
        label: String,
        value: Boolean?,
        isNonInteractionEvent: Boolean
) : UserActionTrackingEvent(
    name,
    category,
    label,
    value,
    isNonInteractionEvent
) {
    companion object
}
