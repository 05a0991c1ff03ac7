/*
 * When invoked, asks the request's viewDataProvider to fetch view data and delivers it to the
 * listener through a ViewDataForwarder.
 */
package app.consent.tcf

import consent.ui.ShowEventPayload

internal class ViewDataSubscriber(
    private val interaction: ConsentUiRequest,
    private val listener: (ShowEventPayload) -> kotlin.Unit
) : Function0<kotlin.Unit> {

    override fun invoke() {
        interaction.viewDataProvider.fetch(
            ViewDataForwarder(listener)
        )
    }
}
