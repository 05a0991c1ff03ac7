/*
 * Installs debug overrides. Each key keeps its place but its value becomes a SimpleVariant built
 * from the key, DEBUG_OVERRIDE and the string, so "exp" to "B" becomes "exp" to
 * SimpleVariant("exp", DEBUG_OVERRIDE, "B").
 */
package de.dm.om.omcustomerengagement

import de.dm.om.omcustomerengagement.models.InternalVariantType
import de.dm.om.omcustomerengagement.models.SimpleVariant

internal suspend fun OverrideVariantsAction(
    service: CustomerEngagementService,
    value: Map<String, String>,
) {
    service.dynamicYieldService.overrideVariants(value.mapValues { entry ->
        SimpleVariant(
            entry.key,
            InternalVariantType.DEBUG_OVERRIDE,
            entry.value,
        )
    })
}
