package de.dm.om.omcustomerengagement.dynamicyield.models

/**
 * Represents a choice with its variations.
 *
 * @property id The identifier of the choice.
 * @property name The name of the choice.
 * @property type The type of the choice.
 * @property variations List of variations for this choice.
 * @property groups List of group identifiers this choice belongs to.
 * @property decisionId The identifier for the decision associated with this choice.
 */
internal data class Choice(
    val id: Int?,
    val name: String?,
    val type: String?,
    val variations: List<Variation> = listOf(),
    val groups: List<String> = listOf(),
    val decisionId: String?
) {
    /**
     * Selects the data from [VariationPayload] of the first [Variation] in the list [variations].
     *
     * @return The [VariationData] of the first variation, or null if there is none.
     */
    fun selectFirstVariationData(): VariationData? {
        // Only the first variation counts, and any further ones are ignored. An empty list, or a
        // null payload or data, gives null instead of throwing.
        return variations.firstOrNull()?.payload?.data
    }
}
