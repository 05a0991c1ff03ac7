/*
 * Holds a single optional dy string, which is null unless supplied.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class Session(
    val dy: String? = null
)
