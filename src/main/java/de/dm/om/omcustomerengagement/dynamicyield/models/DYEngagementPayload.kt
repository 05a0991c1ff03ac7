package de.dm.om.omcustomerengagement.dynamicyield.models

/**
 * Payload for calling Dynamic Yield with engagements.
 */
data class DYEngagementPayload(
    override val user: User? = null,
    override val session: Session? = null,
    val engagements: List<Engagement> = listOf(),
    val context: Context? = null
) : DYPayload
