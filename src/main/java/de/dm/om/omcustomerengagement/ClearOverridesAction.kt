/*
 * Asks the service's backend to clear its custom variant overrides.
 */
package de.dm.om.omcustomerengagement

internal suspend fun ClearOverridesAction(service: CustomerEngagementService) {
    service.dynamicYieldService.clearCustomOverrides()
}
