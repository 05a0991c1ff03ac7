/*
 * Pairs a nullable numeric id with a nullable payload; neither has a default.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class Variation(
    val id: Int?,
    val payload: VariationPayload?
)
