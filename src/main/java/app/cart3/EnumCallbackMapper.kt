package app.cart3

import app.cart.CartProduct

internal class EnumCallbackMapper(private val callback: (String?) -> Unit, private val product: CartProduct) : (SwipeAnchor) -> Boolean {
    /**
     * Start passes null and End passes this product's GTIN; every anchor is accepted.
     */
    override fun invoke(anchor: SwipeAnchor): Boolean {
        when (anchor) {
            SwipeAnchor.Start -> callback(null)
            SwipeAnchor.End -> callback(product.gtin)
        }
        return true
    }
}
