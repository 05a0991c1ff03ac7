package de.dm.om.omcustomerengagement.dynamicyield.models

/**
 * Request body for calling Dynamic Yield Choose API
 */
data class DYChoosePayload(
    override val user: User? = null,
    override val session: Session? = null,
    val selector: Selector? = null,
    val context: Context? = null,
    val options: UserOptions? = null,
) : DYPayload
