/*
 * The direction of a cart change: an item is either added or removed.
 */
package de.dm.om.omcustomerengagement.models

enum class CartAction {
    ADD,
    REMOVE
}
