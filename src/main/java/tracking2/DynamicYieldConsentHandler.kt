/*
 * Derives a full and a preview Dynamic Yield consent flag and hands them, with the login state, to
 * the shared consent gate. DynamicYieldToggle receives the gate's decision. isEnabled lets the
 * gate leave tracking alone when it is already off.
 */
package tracking2

import app.config.dm.DiProperty
import consent4.ConsentState2
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.DYNAMIC_YIELD
import de.dm.om.omconsentsdk.ServiceConsent
import de.dm.om.omtracking.TrackingServiceID

class DynamicYieldConsentHandler : TrackingConsent {

    val appTracker: AppTracker by DiProperty(AppTracker::class)

    override fun applyConsent(myServices: Set<ServiceConsent>, loginState: ConsentState2) {

        val acceptedDynamicYield = myServices.any {
            it.serviceID == "UyA6JF01v" && it.isConsentGiven
        }

        // Preview consent enables tracking only when loginState is Yes. If the state is Unknown
        // and preview is the only consent, the gate turns tracking off only when it is currently
        // on.
        val acceptedDynamicYieldPreview = myServices.any { service ->
            service.serviceID == "xdge3lgX_LwC8f" && service.isConsentGiven
        }

        this.handleAllTrackersWithSasConsent(
            acceptedDynamicYield,
            acceptedDynamicYieldPreview,
            loginState,
            TAG,
            DynamicYieldToggle(this)
        )
    }

    override fun isEnabled(): Boolean =
        appTracker.isTrackingEnabled(TrackingServiceID.DYNAMIC_YIELD)

    companion object {
        private val TAG = DynamicYieldConsentHandler::class.java.simpleName
    }
}
