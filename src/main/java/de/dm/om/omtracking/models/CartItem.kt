/*
 * Builds a CartItem, a product with a quantity tagged with the cart it belongs to, from a loosely
 * typed map. Parsing is lenient for quantity but strict for the product and the three cart
 * strings: a missing product or any missing cart string yields null with one warning. totalValue
 * multiplies the product's unit price by the quantity.
 */
package de.dm.om.omtracking.models

import de.dm.om.omtracking.logger.Logger

/**
 * Cart-specific representation of a item in a Product-Quantity hierarchy.
 *
 */
data class CartItem(
    override val product: Product,
    override val quantity: Int,
    val cartId: String,
    val cartName: String,
    val cartType: String
) : ProductQuantity {
    /**
     * Total value for that [CartItem] product's value multiplied by the [quantity].
     */
    val totalValue: Double
        get() = product.unitPrice * quantity

    companion object {
        fun create(
            cartItemMap: HashMap<String, Any?>,
            logTag: String,
            logger: Logger
        ): CartItem? {
            val product = cartItemMap["product"] as? HashMap<String, Any?>
            // A product map that Product.create rejects also ends in the missing-product branch
            // below.
            val productObj = if (product !== null) {
                Product.create(product, logTag, logger)
            } else {
                null
            }

            // The product is resolved first, so a cart item without one is rejected before
            // quantity or cart fields are inspected.
            if (productObj != null) {
                // Fractional quantities are truncated, so 2.9 becomes 2; any other type or a
                // missing key falls back to 1 with a warning.
                val quantityInt = when (val quantity = cartItemMap["quantity"]) {
                    is Int -> quantity
                    is Double -> quantity.toInt()
                    else -> {
                        logger.warning(
                            logTag,
                            "Invalid CartItem data: quantity for product with ID ${productObj.productId} is missing or invalid." +
                                    "Setting default quantity to 1"
                        )
                        1
                    }
                }
                // The cart strings are checked in order cartId, cartName, cartType, and only the
                // first missing one is reported before returning null.
                val cartId = cartItemMap["cartId"] as? String
                if (cartId == null) {
                    logger.warning(
                        logTag,
                        "Invalid CartItem data: invalid or missing cartId."
                    )
                    return null
                }
                val cartName = cartItemMap["cartName"] as? String
                if (cartName == null) {
                    logger.warning(
                        logTag,
                        "Invalid CartItem data: invalid or missing cartName."
                    )
                    return null
                }
                val cartType = cartItemMap["cartType"] as? String
                if (cartType == null) {
                    logger.warning(
                        logTag,
                        "Invalid CartItem data: invalid or missing cartType."
                    )
                    return null
                }
                return CartItem(
                    product = productObj,
                    quantity = quantityInt,
                    cartId = cartId,
                    cartName = cartName,
                    cartType = cartType
                )
            } else {
                logger.warning(
                    logTag,
                    "Invalid CartItem data: invalid or missing product specified."
                )
                return null
            }

        }
    }
}
