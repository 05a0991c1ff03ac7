package consent4

import de.dm.om.omconsentsdk.ServiceConsent
import de.dm.om.omconsentsdk.logger.Logger
import tracking2.AdjustConsentHandler
import tracking2.DynamicYieldConsentHandler
import tracking2.FirebaseConsentHandler
import tracking2.SasConsentHandler
import tracking2.TrackingConsent

/**
 * Handlers run in list order, one after another: each suspend call finishes before the next
 * starts, and an exception stops the rest.
 */
class ConsentManager2(
    private val consentServiceHandlers: List<TrackingConsent> =
        listOf(
            AdjustConsentHandler(),
            SasConsentHandler(),
            DynamicYieldConsentHandler(),
            FirebaseConsentHandler()
    ),
    private val logger: Logger = ConsentLogging.logger,
) {

    /**
     * Reset consent state. Deny all consents by applying an empty consent set to every handler.
     */
    suspend fun resetConsentState(state: ConsentState2) {
        logger.debug("n", "Consent state reset. Deny all consent.")
        // Every handler gets the empty set, whatever its isEnabled state.
        consentServiceHandlers.forEach { TrackingConsent -> TrackingConsent.applyConsent(setOf(), state) }
    }

    /**
     * Apply an empty consent set to each enabled handler.
     */
    suspend fun applyEnabledConsents(state: ConsentState2) {
        consentServiceHandlers
            .forEach { consentServiceHandler ->
                if (consentServiceHandler.isEnabled()) {
                    // Disabled handlers are skipped, so they keep whatever consent they last
                    // received.
                    consentServiceHandler.applyConsent(setOf(), state)
                }
            }
    }

    /**
     * Apply the given consents to every handler.
     */
    suspend fun updateConsent(consents: Set<ServiceConsent>, state: ConsentState2) {
        logger.debug("n","Update consent: $consents")

        // All handlers receive the same full set, not a per-handler subset.
        consentServiceHandlers.forEach { consentServiceHandler ->
            consentServiceHandler.applyConsent(consents, state)
        }
    }
}
