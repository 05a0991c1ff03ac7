/*
 * Key extractor that returns a product's GTIN, used as the lazy-list item key.
 */
package app.cart3

import app.cart.CartProduct

class GtinSelector : (CartProduct) -> String {
    override fun invoke(product: CartProduct) = product.gtin
}
