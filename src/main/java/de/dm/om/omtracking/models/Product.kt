package de.dm.om.omtracking.models

import de.dm.om.omtracking.logger.Logger

/**
 * This class represents a product that can be tracked. A product has a unique productId, a sku,
 * a name, a brand, a unitPrice, and an optional list of category and categoryId strings.
 *
 * @property productId The unique identifier of the product.
 * @property sku The stock keeping unit of the product. This is a unique identifier of the product
 *               within a particular store or brand.
 * @property name The name of the product.
 * @property brand The brand of the product.
 * @property unitPrice The price of each product unit in the currency specified by 'currency'.
 * @property currency The currency of the unit price.
 * @property categories A list of category names the product belongs to, can be null if the product
 *                      does not belong to any categories.
 * @property categoryIds A list of category identifiers that the product belongs to, can be null
 *                       if the product does not belong to any categories.
 */
data class Product(
    val productId: String,
    val sku: String,
    val name: String,
    val brand: String,
    val unitPrice: Double,
    val currency: String,
    val categories: List<String>? = null,
    val categoryIds: List<String>? = null
) {
    companion object {
        /**
         * Sanitizes and parses product data from a raw data map.
         * @param productMap The raw product data.
         * @return A sanitized Product instance, or null if the input is not valid.
         */
        @Suppress("UNCHECKED_CAST")
        fun create(productMap: HashMap<String, Any?>, logTag: String, logger: Logger): Product? {
            // The product ID is checked first so that every later warning can name the product. If
            // it is missing or not a String, the product is rejected.
            val productId = productMap["productId"] as? String ?: run {
                logger.warning(logTag, "Invalid Product data: invalid or missing product ID.")
                return null
            }
            val sku = productMap["sku"] as? String ?: run {
                logger.warning(
                    logTag,
                    "Invalid Product data: missing SKU for product with ID $productId.")
                return null
            }
            // The value must already be a Double. An integer such as 5 fails this safe cast, and
            // the whole product is rejected.
            val unitPrice = productMap["unitPrice"] as? Double ?: run {
                logger.warning(
                    logTag,
                    "Invalid Product data: unit price for product with ID $productId " +
                            "is missing or invalid."
                )
                return null
            }
            // Name and currency are soft requirements. A bad value is logged and replaced by an
            // empty string, and the product is still built.
            val name = productMap["name"] as? String ?: run {
                logger.warning(
                    logTag, "Invalid Product data: invalid or missing 'name' field for product " +
                            "with ID $productId."
                )
                ""
            }
            val currency = productMap["currency"] as? String ?: run {
                logger.warning(
                    logTag, "Invalid Product data: invalid or missing 'currency' field for " +
                            "product with ID $productId."
                )
                ""
            }
            // Brand falls back to an empty string silently, with no warning.
            val brand = productMap["brand"] as? String ?: ""
            // Generics are erased, so only the ArrayList type is checked here, not its elements.
            // Any other List implementation gives null.
            val categories = productMap["categories"] as? ArrayList<String>
            val categoryIds = productMap["categoryIds"] as? ArrayList<String>
            // toList gives the product its own read-only lists, so later changes to the map's
            // lists do not reach it.
            return Product(
                productId = productId,
                sku = sku,
                name = name,
                unitPrice = unitPrice,
                currency = currency,
                brand = brand,
                categories = categories?.toList(),
                categoryIds = categoryIds?.toList()
            )
        }
    }
}
