/*
 * Turns the consent set into Adjust tracking and third-party sharing settings through AppTracker.
 * applyConsent reduces the set to a single Adjust flag and passes it to the shared consent gate.
 * Because preview is fixed to false, the gate's unknown-login branch cannot match, so the callback
 * always runs with exactly that flag. isEnabled reports the current Adjust state to the gate.
 */
package tracking2

import app.config.dm.DiProperty
import app.consent.filter.filterByConsent
import consent4.ConsentLogging
import consent4.ConsentState2
import de.dm.meindm.android.tracking.AppTracker
import de.dm.om.omconsentsdk.ServiceConsent
import de.dm.om.omtracking.TrackingServiceID

class AdjustConsentHandler : TrackingConsent {

    val appTracker: AppTracker by DiProperty(AppTracker::class)

    companion object {
        private val TAG = AdjustConsentHandler::class.java.simpleName
    }

    override fun applyConsent(myServices: Set<ServiceConsent>, loginState: ConsentState2) {

        // Agreement needs at least one entry with this service ID and consent given; an empty set
        // yields false.
        val adjustAgreement = myServices.any {
            it.serviceID == "a4NZq5Ydr" && it.isConsentGiven
        }

        // Adjust does not depend on the login state
        this.handleAllTrackersWithSasConsent(
            adjustAgreement,
            false,
            ConsentState2.No,
            TAG
        ) { isEnabled ->
            if (isEnabled) {
                // Sharing is set for both the consented and the non-consented services before
                // Adjust is enabled; only the disable path skips sharing updates.
                val consentGivenThirdPartyServices = myServices.filterByConsent(true)
                ConsentLogging.logger.debug(TAG, "enabling third parties: $consentGivenThirdPartyServices")
                appTracker.setThirdPartySharing(true, consentGivenThirdPartyServices)

                val noConsentThirdPartyServices = myServices.filterByConsent(false)
                ConsentLogging.logger.debug(TAG, "disabling third parties: $noConsentThirdPartyServices")
                appTracker.setThirdPartySharing(false, noConsentThirdPartyServices)

                appTracker.enableAdjust()
            } else {
                appTracker.disableAdjust()
            }
        }
    }

    override fun isEnabled(): Boolean {
        return appTracker.isTrackingEnabled(TrackingServiceID.ADJUST)
    }
}
