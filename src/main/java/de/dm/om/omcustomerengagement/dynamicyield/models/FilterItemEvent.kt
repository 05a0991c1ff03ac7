/*
 * Wraps a FilterItem as an event named "Filter Items".
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class FilterItemEvent
    @JvmOverloads
    constructor(override val properties: FilterItem) : DYEvent<FilterItem> {
    @JvmOverloads
    constructor(filterType: String, filter: String) : this(FilterItem(filterType,  filter))
    @JvmOverloads
    constructor(filterType: String, filter: Number) : this(FilterItem(filterType,  null, filter))
    override val name = "Filter Items"
}
