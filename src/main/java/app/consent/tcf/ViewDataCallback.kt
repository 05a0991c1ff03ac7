/*
 * When view data arrives, wraps it in a PredefinedUIHolder with UiServices built from the
 * request's settings, consent and location services and with UiCallbacks backed by
 * UiCallbackHandler, then passes it to the callback. Each call builds new holder objects.
 */
package app.consent.tcf

import consent.predefined.PredefinedUIHolder
import consent.services.UiServices
import consent.ui.ShowEventPayload

internal class ViewDataCallback(
    private val callback: PredefinedUIHolderCallback,
    private val data: ConsentUiRequest
) : (ShowEventPayload) -> Unit {
    override fun invoke(viewData: ShowEventPayload) {
        callback(
            PredefinedUIHolder(
                viewData = viewData,
                services = UiServices(
                    data.settingsService,
                    data.consentService,
                    data.locationService
                ),
                callbacks = UiCallbacks(
                    UiCallbackHandler(data)
                )
            )
        )
    }
}
