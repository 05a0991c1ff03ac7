/*
 * Kinds of customer engagement events, one per tracked action category.
 */
package de.dm.meindm.android.tracking

enum class CustomerEngagementEventType {
    Cart, AbTestParticipation, AbTestClick, PageLoad, Custom, CartView, AddToList, FilterSelect, Search
}
