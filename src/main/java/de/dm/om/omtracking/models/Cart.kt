/*
 * Parses a loosely typed map into a Cart, returning null and logging a warning when the value or
 * the items list is unusable. Each item map goes through GenericCartItem.create, and items it
 * rejects are dropped rather than failing the whole cart.
 */
package de.dm.om.omtracking.models

import de.dm.om.omtracking.logger.Logger

/**
 * Representation of a cart.
 *
 */
data class Cart internal constructor(
    val value: Double,
    val currency: String? = null,
    val items: List<ProductQuantity>,
) {
    companion object {
        fun create(
            cartMap: HashMap<String, Any?>,
            logTag: String,
            logger: Logger
        ): Cart? {

            // Only a boxed Double passes; an integer value such as 10 fails the cast and rejects
            // the cart.
            val value = cartMap["value"] as? Double
            if (value == null) {
                logger.warning(
                    logTag,
                    "Invalid Cart data: invalid or missing value specified."
                )
                return null
            }

            val currency = cartMap["currency"] as? String

            val cartItemMaps = cartMap["items"] as? List<HashMap<String, Any?>>
            if (cartItemMaps != null) {
                val items = cartItemMaps.map {
                    GenericCartItem.create(it, logTag, logger)
                }.filterNotNull()
                return Cart(value, currency, items)
            } else {
                logger.warning(
                    logTag,
                    "Invalid Cart data: invalid or missing cart items specified."
                )
                return null
            }
        }
    }
}
