/*
 * Builds a GenericCartItem, a product with a quantity and no cart details, from a loosely typed
 * map, as used for Cart items. Only a usable product is required; an invalid quantity is replaced
 * rather than rejected.
 */
package de.dm.om.omtracking.models

import de.dm.om.omtracking.logger.Logger

/**
 * Generic representation of a item in a Product-Quantity hierarchy.
 *
 */
data class GenericCartItem(
    override val product: Product,
    override val quantity: Int
) : ProductQuantity {
    companion object {
        fun create(
            cartItemMap: HashMap<String, Any?>,
            logTag: String,
            logger: Logger
        ): GenericCartItem? {
            val product = cartItemMap["product"] as? HashMap<String, Any?>
            // A product map that Product.create rejects ends in the missing-product branch below,
            // returning null.
            val productObj = if (product !== null) {
                Product.create(product, logTag, logger)
            } else {
                null
            }

            if (productObj != null) {
                // Same quantity rule as CartItem: a Double such as 3.7 truncates to 3, anything
                // else becomes 1 with a warning.
                val quantityInt = when (val quantity = cartItemMap["quantity"]) {
                    is Int -> quantity
                    is Double -> quantity.toInt()
                    else -> {
                        logger.warning(
                            logTag,
                            "Invalid GenericCartItem data: quantity for product with ID ${productObj.productId} is missing or invalid." +
                                    "Setting default quantity to 1"
                        )
                        1
                    }
                    
                }
                return GenericCartItem(productObj, quantityInt)
            } else {
                logger.warning(
                    logTag,
                    "Invalid GenericCartItem data: invalid or missing product specified."
                )
                return null
            }
        }
    }
}
