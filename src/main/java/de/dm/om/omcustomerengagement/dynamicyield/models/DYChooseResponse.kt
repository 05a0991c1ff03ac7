package de.dm.om.omcustomerengagement.dynamicyield.models

/**
 * Response entity wrapping choices for a DY choose API
 */
internal data class DYChooseResponse(
    val choices: List<Choice>? = null,
    val cookies: List<Cookie> = listOf(),
    val warnings: List<Warning> = listOf()
)
