/*
 * Holds the cart screen's view-model state and maps it to a UI state. It picks the product view
 * only when a cart exists and has at least one product.
 */
package app.cart4

import app.cart.Cart
import app.cart3.CartUiState
import app.result2.DialogState
import app.ui.message.UiMessage

data class CartViewModelState(
        val storeId: String,
        val cart: Cart?,
        val isLoading: Boolean = false,
        val prompt: UiMessage,
        val visibleError: DialogState,
) {
    fun toUiState(): CartUiState {
        return if (cart != null && cart.products.isNotEmpty()) {
            CartUiState.HasProducts(
                    storeId = storeId,
                    cartId = cart.cartId,
                    totalPrice = cart.totalPrice,
                    products = cart.products,
                    totalQuantity = cart.totalQuantity,
                    promptState = prompt,
                    visibleErrorState = visibleError,
            )
        } else {
            // A null cart gives an empty total price, while a cart with no products still passes
            // its own total through.
            CartUiState.NoProducts(promptState = prompt, visibleErrorState = visibleError, totalPrice = cart?.totalPrice ?: "")
        }
    }
}
