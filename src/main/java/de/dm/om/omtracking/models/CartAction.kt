package de.dm.om.omtracking.models

/**
 * Actions to be performed with the cart
 *
 */
enum class CartAction {
    /**
     * Adds an item to the cart.
     */
    ADD,

    /**
     * Adding an item to cart was not successful.
     */
    ADD_FAILED,

    /**
     * Updates the cart item quantity.
     */
    UPDATE,

    /**
     * Removes the item from the cart completely.
     */
    REMOVE,
}
