/*
 * Switches SAS tracking on or off from its logged-out and logged-in consents. The logged-out
 * consent is passed as full agreement and the logged-in one as preview. The gate therefore enables
 * SAS for logged-out consent, or for logged-in consent when loginState is Yes. isEnabled reports
 * the current SAS state to the gate.
 */
package tracking2

import app.config.dm.DiProperty
import consent4.ConsentState2
import consent4.ServiceId
import de.dm.meindm.android.tracking.AppTracker
import de.dm.om.omconsentsdk.ServiceConsent
import de.dm.om.omtracking.TrackingServiceID

class SasConsentHandler : TrackingConsent {

    val appTracker: AppTracker by DiProperty(AppTracker::class)

    companion object {
        private val TAG = SasConsentHandler::class.java.simpleName
    }

    override fun applyConsent(myServices: Set<ServiceConsent>, loginState: ConsentState2) {
        // Example: only logged-in consent with loginState No reaches the gate's last branch, so
        // the callback gets false and disableSas runs.
        val sasLoggedOutAggrement = myServices.any {
            it.serviceID == ServiceId.SAS_LOGGED_OUT.serviceId && it.isConsentGiven
        }
        val sasLoggedInAggrement = myServices.any {
            it.serviceID == ServiceId.SAS_LOGGED_IN.serviceId && it.isConsentGiven
        }

        // SAS is left untouched when the login state is unknown, only logged-in consent
        // exists and SAS is already disabled.
        this.handleAllTrackersWithSasConsent(
            sasLoggedOutAggrement,
            sasLoggedInAggrement,
            loginState,
            TAG
        ) { isEnabled: Boolean ->
            if (isEnabled) appTracker.enableSas() else appTracker.disableSas()
        }
    }

    override fun isEnabled(): Boolean =
        appTracker.isTrackingEnabled(TrackingServiceID.SAS)
}
