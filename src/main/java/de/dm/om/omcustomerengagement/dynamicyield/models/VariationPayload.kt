/*
 * Couples a nullable type string with nullable variation data; both must be passed explicitly.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class VariationPayload(
    val type: String?,
    val data: VariationData?
)
