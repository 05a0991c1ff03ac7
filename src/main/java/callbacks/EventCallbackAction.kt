/*
 * A no-argument function that, on each call, builds a ShowEventPayload from the session's
 * controllerId, the controller's variant and the sink, then hands it to callback.
 */
package callbacks

import consent.model.EventSink
import consent.model.ExtendedSettings
import events.ShowEventPayload

class EventCallbackAction(
    val callback: (ShowEventPayload) -> Unit,
    val session: ExtendedSettings,
    val showContext: LayerController,
    val sink: EventSink
) : () -> Unit {
    override fun invoke() {
        val payload = ShowEventPayload(
            controllerId = session.controllerId,
            variant = showContext.variant,
            sink = sink
        )
        callback(payload)
    }
}
