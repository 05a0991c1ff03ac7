/*
 * Wraps AddToWishlist as a DYEvent; the secondary constructor names it "Add to " plus the list
 * type.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class AddToWishlistEvent(override val properties: AddToWishlist, override val name: String) : DYEvent<AddToWishlist> {
    constructor(listType: String, productId: String, size: String?) : this(
        AddToWishlist(productId, size), "Add to $listType"
    )
}
