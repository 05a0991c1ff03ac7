/*
 * Page categories, each value string matching its constant name exactly.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

enum class PageType(val value: String) {
    CATEGORY("CATEGORY"),
    PRODUCT("PRODUCT"),
    OTHER("OTHER")
}
