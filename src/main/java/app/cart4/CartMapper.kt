/*
 * Turns the API's response to one cart change into a CartAction2: an UpdateQuantity with a rebuilt
 * CartProduct when the response carries a product, otherwise a DeleteProduct. Both carry the
 * cart's new total price.
 */
package app.cart4

import app.cart.CartAction2
import app.cart.CartProduct
import de.dm.meindm.android.zalmelia.cart.model.CartChangeApiModel

class CartMapper {
    fun toCartUpdate(
        cartChangeApiModel: CartChangeApiModel,
        productTitle: String,
    ): CartAction2 {
        val product = cartChangeApiModel.product
        val totalPrice = cartChangeApiModel.totalPrice

        return if (product != null) { // product was added or updated in cart
            // A null title from the API falls back to the caller's title, which the repository
            // reads from the previous cart state.
            val title = product.title ?: productTitle
            CartAction2.UpdateQuantity(
                product = CartProduct(
                    quantity = product.quantity,
                    gtin = product.gtin,
                    totalPrice = product.totalPrice,
                    title = title,
                    imageUrl = product.imageUrl,
                    totalDeposit = product.totalDeposit,
                ),
                totalPrice = totalPrice,
            )
        } else { // product was deleted
            CartAction2.DeleteProduct(
                productTitle = productTitle,
                totalPrice = totalPrice,
            )
        }
    }
}
