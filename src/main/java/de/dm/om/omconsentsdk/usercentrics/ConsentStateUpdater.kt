/*
 * Adapts a ready-status callback to the service's updateConsentState, ignoring the status value
 * itself.
 */
package de.dm.om.omconsentsdk.usercentrics

import com.usercentrics.sdk.UsercentricsReadyStatus

class ConsentStateUpdater(
    @JvmField val service: UsercentricsConsentService,
) : (UsercentricsReadyStatus) -> Unit {
    override fun invoke(status: UsercentricsReadyStatus) {
        service.updateConsentState()
    }
}
