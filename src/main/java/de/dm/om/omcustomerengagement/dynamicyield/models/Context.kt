/*
 * Bundles optional device, channel and page context; every field defaults to null.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class Context(
    val device: Device? = null,
    val channel: String? = null,
    val page: Page? = null
)
