/*
 * Lists the results of a cart change: nothing, a product added, a quantity updated or a product
 * deleted, each with a totalPrice string.
 */
package app.cart

sealed interface CartAction2 {
    val totalPrice: String

    /**
     * NoOp has no price and reports an empty string.
     */
    object NoOp : CartAction2 {
        override val totalPrice: String
            get() = ""
    }

    data class AddProduct(
        val product: CartProduct,
        override val totalPrice: String,
    ) : CartAction2

    data class UpdateQuantity(
        val product: CartProduct,
        override val totalPrice: String,
    ) : CartAction2

    data class DeleteProduct(
        val productTitle: String,
        override val totalPrice: String,
    ) : CartAction2
}
