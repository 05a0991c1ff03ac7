/*
 * User consent answer, UNKNOWN until ConsentState.updateConsent records a choice.
 */
package de.dm.om.omcustomerengagement.abtest

internal enum class Consent {
    UNKNOWN, ACCEPTED, DECLINED;
}
