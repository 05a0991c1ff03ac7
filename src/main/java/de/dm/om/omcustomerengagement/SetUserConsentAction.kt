/*
 * Passes the user's consent flag straight to the service's backend.
 */
package de.dm.om.omcustomerengagement

internal suspend fun SetUserConsentAction(
    service: CustomerEngagementService,
    value: Boolean,
) {
    service.dynamicYieldService.setUserConsent(value)
}
