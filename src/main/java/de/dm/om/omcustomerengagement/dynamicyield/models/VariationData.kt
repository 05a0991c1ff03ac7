/*
 * Four optional string fields for a variation, each null by default.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class VariationData(
    val typeId: String? = null,
    val testId: String? = null,
    val trackingId: String? = null,
    val variant: String? = null
)
