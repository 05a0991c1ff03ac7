/*
 * Page with optional location and type; data defaults to empty.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class Page(
    val location: String?,
    val type: PageType?,
    val data: List<String> = emptyList()
)
