/*
 * Selection by names and groups; both lists default to empty.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class Selector(val names: List<String> = emptyList(), val groups: List<String> = emptyList())
