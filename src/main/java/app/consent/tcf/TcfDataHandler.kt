/*
 * Turns incoming TCF data into consent updates. It builds a request from the data's purposes and
 * vendors plus the location-detected flag, and passes it to the manager with the vendor list given
 * at construction. It then applies the TC string and the additional-consents string with that same
 * list, and collection always runs before application.
 */
package app.consent.tcf

import app.consent.model.ServiceConsentItem
import app.consent.services.ServiceConsentsRequest
import com.usercentrics.sdk.services.tcf.interfaces.TCFData

class TcfDataHandler(
        private val manager: ConsentManager,
        private val vendors: ArrayList<ServiceConsentItem>,
) : (TCFData) -> Unit {

    override fun invoke(tcfData: TCFData) {
        // Read on every call from the cached location, so it reflects the cache at that moment.
        val locationDetected =
                (manager.container
                        .locationCache()
                        .value.location
                        .isDetected())
        val serviceConsentsRequest =
                ServiceConsentsRequest(
                        purposes = tcfData.purposes,
                        vendors = tcfData.vendors,
                        locationDetected = locationDetected
                )

        manager.collectServiceConsents(vendors, serviceConsentsRequest)
        // Taken from the current settings rather than from tcfData.
        val additionalConsentsString =
                manager.container
                        .settingsInstance()
                        .value.data.acString
        manager.applyTcfConsents(tcfData.tcString, additionalConsentsString, vendors)
    }
}
