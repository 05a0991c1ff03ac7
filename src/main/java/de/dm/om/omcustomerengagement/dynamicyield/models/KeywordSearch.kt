/*
 * Holds search keywords as one string, tagged with a fixed event type.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class KeywordSearch(
    val keywords: String
) {
    val dyType = "keyword-search-v1"
}
