package de.dm.om.omcustomerengagement.dynamicyield.models

/**
 * Wrapper entity to add session and user to a list of events
 */
data class DYEventPayload<T>(
    override val user: User? = null,
    override val session: Session? = null,
    val events: List<T> = listOf(),
    val context: Context? = null
) : DYPayload
