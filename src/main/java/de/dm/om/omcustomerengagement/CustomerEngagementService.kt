package de.dm.om.omcustomerengagement

import de.dm.om.omcustomerengagement.dynamicyield.DynamicYieldConfiguration

/**
 * Factory function to create a [CustomerEngagementApi] instance.
 *
 * @param configuration The DynamicYield configuration.
 * @return An instance of CustomerEngagementApi.
 */
fun createCustomerEngagementApi(configuration: DynamicYieldConfiguration): CustomerEngagementApi =
    CustomerEngagementService(configuration)

/**
 * Invalidates the cache of the CustomerEngagementService.
 */
fun CustomerEngagementService.invalidateCache() {
    // This only forwards to dynamicYieldService, so whatever the cache is, it lives there.
    dynamicYieldService.invalidateCache()
}
