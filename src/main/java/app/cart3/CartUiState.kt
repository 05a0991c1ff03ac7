/*
 * The cart state comes in two forms, with products or without. Both forms carry the prompt and
 * error state that the screen hands to its feedback host.
 */
package app.cart3

import app.cart.CartProduct
import app.result2.DialogState
import app.ui.message.UiMessage

sealed interface CartUiState {
  val visibleErrorState: DialogState
  val promptState: UiMessage

  data class HasProducts(
    val storeId: String,
    val cartId: String,
    val totalPrice: String,
    val products: List<CartProduct>,
    val totalQuantity: Int,
    val isLoading: Boolean = false,
    override val promptState: UiMessage,
    override val visibleErrorState: DialogState,
  ) : CartUiState

  /**
   * Even an empty cart keeps a preformatted totalPrice string, which the screen still displays.
   */
  data class NoProducts(
    val isLoading: Boolean = false,
    override val promptState: UiMessage,
    override val visibleErrorState: DialogState,
    val totalPrice: String,
  ) : CartUiState
}
