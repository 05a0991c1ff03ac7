/*
 * Forwards a stored consent payload to the shared update listener when invoked.
 */
package app.consent.tcf

import com.usercentrics.sdk.UpdatedConsentPayload

class ConsentSaveAction(private val payload: UpdatedConsentPayload) : () -> Unit {

    override fun invoke() = ConsentUpdateNotifier.listener.onConsentUpdated(payload)
}
