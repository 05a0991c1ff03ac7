/*
 * An event value whose name defaults to "collapseCategories". Data-class equality compares that
 * name.
 */
package app.cynevo

data class TabBarEvent(private val name: String = "collapseCategories")
