/*
 * Maps service consents to Adjust partners. For each partner, it collects the consents whose
 * service resolves through ServiceId.services to that partner's third-party id. It then keeps or
 * drops the partner by whether those consents are all given.
 */
package app.consent.filter

import consent4.ServiceId
import de.dm.om.omconsentsdk.ServiceConsent
import de.dm.om.omtracking.providers.adjust.AdjustPartner

// Keeps the partners that have linked consents which are all given (consented)
// or not all given (not consented).
fun Set<ServiceConsent>.filterByConsent(consented: Boolean): Set<AdjustPartner> {
    val filteredConsents: MutableList<AdjustPartner> = mutableListOf()
    partners@ for (partner in AdjustPartner.entries) {
        val consentsForService = mutableListOf<ServiceConsent>()
        for (consent in this) {
            // The first ServiceId entry with a matching serviceId wins. A consent whose serviceID
            // has no entry, or whose entry has a null thirdPartyServiceId, never matches a
            // partner.
            val thirdPartyServiceId = ServiceId.services
                .find { it.serviceId == consent.serviceID }
                ?.thirdPartyServiceId
            if (thirdPartyServiceId != null &&
                thirdPartyServiceId == partner.getThirdPartyServiceId()) {
                consentsForService.add(consent)
            }
        }
        // Partners with no matching consents are dropped in both modes. Example: a partner with
        // two matched consents, one given and one not, is dropped when consented is true and kept
        // when it is false.
        if (consented) {
            when {
                consentsForService.isEmpty() -> continue@partners
                consentsForService.isNotEmpty()
                        && consentsForService.any { !it.isConsentGiven } -> continue@partners
                else -> {}
            }
        } else {
            when {
                consentsForService.isEmpty() -> continue@partners
                consentsForService.all { it.isConsentGiven } -> continue@partners
                else -> {}
            }
        }

        filteredConsents.add(partner)
    }

    // Each partner is checked once, so the set holds no duplicates.
    return filteredConsents.toSet()
}
