package app.cart3

import app.cart.CartProduct

internal class EnumCallbackMapper(private val callback: (String?) -> Unit, private val product: CartProduct) : (SwipeAnchor) -> Boolean {
    /**
     * Center passes null and End passes this product's GTIN; every anchor is accepted.
     */
    override fun invoke(anchor: SwipeAnchor): Boolean {
        when (anchor) {
            SwipeAnchor.Center -> callback(null)
            SwipeAnchor.End -> callback(product.gtin)
        }
        return true
    }
}
