/*
 * Adapter that passes each ShowEventPayload unchanged to the wrapped handler.
 */
package app.consent.tcf

import consent.ui.ShowEventPayload

internal class ViewDataForwarder(private val handler: (ShowEventPayload) -> Unit) : (ShowEventPayload) -> Unit {
    override fun invoke(viewData: ShowEventPayload) = handler(viewData)
}
