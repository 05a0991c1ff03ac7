/*
 * Runs block inside the receiving scope. If it throws, the failure is logged as a warning and the
 * whole scope is cancelled rather than rethrown.
 */
package de.dm.om.omcustomerengagement

import de.dm.om.omcustomerengagement.errorhandling.logWarning
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CoroutineScope.RunWithLogging(
    service: CustomerEngagementService,
    block: suspend () -> Unit,
) {
    runCatching {
        block()
    }.onFailure {
        it.logWarning(service.configuration.logger)
        cancel()
    }
}
