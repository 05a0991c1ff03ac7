/*
 * Wraps a KeywordSearch as a "Keyword Search" event; a raw keyword can also build it.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class KeywordSearchEvent
    @JvmOverloads
    constructor (override val properties: KeywordSearch) : DYEvent<KeywordSearch> {
    @JvmOverloads
    constructor(keyword: String) : this(KeywordSearch(keyword))

    override val name = "Keyword Search"
    }
