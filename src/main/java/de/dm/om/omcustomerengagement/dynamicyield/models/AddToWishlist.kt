package de.dm.om.omcustomerengagement.dynamicyield.models

/**
 * Data class representing information related to adding items to a wishlist.
 *
 * @param productId The ID of the product to be added to the wishlist.
 * @param size Optional size, can be null.
 */
data class AddToWishlist(val productId: String, val size: String? = null) {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    val dyType = "add-to-wishlist-v1"
}
