package de.dm.om.omcustomerengagement.dynamicyield.models

/**
 * Holds cookie data from Dynamic Yield
 */
data class Cookie(
    val name: String?,
    val value: String?,
    val maxAge: String?
)
