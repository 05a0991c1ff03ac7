/*
 * Holds the user's consent as a state flow that starts unknown; callers can check it now or
 * suspend until updateConsent first sets it.
 */
package de.dm.om.omcustomerengagement.abtest

import de.dm.om.omcustomerengagement.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

internal class ConsentState(
    var logger: Logger? = null
) {
    private var consentFlow = MutableStateFlow(Consent.UNKNOWN)

    internal fun isConsentGiven(): Boolean {
        return consentFlow.value == Consent.ACCEPTED
    }

    internal fun isConsentKnown(): Boolean {
        return consentFlow.value != Consent.UNKNOWN
    }

    suspend fun suspendUntilConsentIsKnown(): Boolean {
        logger?.debug(message = "Asking for consent state and eventually wait until known..")
        // first returns at once when a choice is already stored, otherwise waits for the next
        // updateConsent.
        val result = consentFlow.first { it != Consent.UNKNOWN }
        return (result == Consent.ACCEPTED).also {
            logger?.debug(message = "Consent is $it.")
        }
    }

    fun updateConsent(isAccepted: Boolean) {
        // A later call overwrites the choice; the state never goes back to UNKNOWN.
        consentFlow.value = if (isAccepted) Consent.ACCEPTED else Consent.DECLINED
    }

}
