/*
 * Kinds of tracking event a QueueableEvent reports through its eventType.
 */
package de.dm.meindm.android.tracking

enum class EventType {
    Cart,
    AbTestParticipation,
    AbTestClick,
    PageLoad,
    Custom,
    CartView,
    AddToList,
    FilterSelect,
    Search
}
