/*
 * Filter with a type plus a string or numeric value, both defaulting null.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class FilterItem(
    val filterType: String,
    val filterStringValue: String? = null,
    val filterNumericValue: Number? = null
) {
    val dyType = "filter-items-v1"
}
