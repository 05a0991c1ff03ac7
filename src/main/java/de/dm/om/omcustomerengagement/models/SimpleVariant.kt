/*
 * An internal record of a variant's ID and type; variant and decisionId may be null.
 */
package de.dm.om.omcustomerengagement.models

internal data class SimpleVariant(
    val id: String,
    val type: InternalVariantType,
    val variant: String? = null,
    val decisionId: String? = null
)
