/*
 * Fetches one variant's value with a timeout and returns a Result instead of throwing. On success
 * it holds the variant string, or null when no variant comes back. Any failure is logged as a
 * warning first.
 */
package de.dm.om.omcustomerengagement

import de.dm.om.omcustomerengagement.errorhandling.logWarning
import de.dm.om.omcustomerengagement.models.VariantType
import kotlin.time.Duration

internal suspend fun GetVariantCatching(
    service: CustomerEngagementService,
    variantKey: String,
    timeout: Duration,
    variantType: VariantType,
): Result<String?> {
    return runCatching {
        service.dynamicYieldService.getVariant(variantKey, timeout, variantType)?.variant
    }.onFailure { throwable -> throwable.logWarning(service.configuration.logger) }
}
