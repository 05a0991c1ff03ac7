/*
 * Runs as a suspend block that asks the view model's use-case delegate to change one cart item's
 * quantity, then reports the outcome. A success is tracked as a successful stepper update. A
 * failure is tracked as unsuccessful and stored as the visible error in the view model's state
 * flow. It also clears the updating GTIN.
 */
package app.cart4

import app.cart.CartAction2
import app.cart2.CartItem2
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaUpdateProductException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class AddItemLambda(
        private val viewModel: CartViewModel,
        private val cartItem: CartItem2,
        private val storeId: String,
        private val productId: String,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val result = viewModel.getCartUseCaseDelegate.updateQuantity(
                viewModel.dismissVisibleErrorFunction,
                cartItem,
                storeId,
                productId
        )

        // The state flow is the receiver here, so the bare update call in the failure branch
        // changes the view model's state.
        with(viewModel.stateFlow) {
            result.doOnSuccess { cartAction ->
                when (cartAction) {
                    is CartAction2.UpdateQuantity -> {
                        with(cartAction.product) {
                            viewModel.trackStepperUpdate(storeId, title, quantity, cartItem, true)
                        }
                    }

                    is CartAction2.DeleteProduct -> {
                        // A deleted product is tracked with quantity 0.
                        viewModel.trackStepperUpdate(storeId, cartAction.productTitle, 0, cartItem, true)
                    }

                    else -> {}
                }
            }

            result.doOnFailure { state, exception ->
                val zalmeLiaUpdateProductException = exception as? ZalmeLiaUpdateProductException
                viewModel.trackStepperUpdate(
                        storeId,
                        zalmeLiaUpdateProductException?.productTitle ?: "",
                        zalmeLiaUpdateProductException?.quantity,
                        cartItem,
                        false
                )
                update {
                    it.copy(
                            visibleError = state,
                    )
                }
                viewModel.setUpdatingGtin(null)
            }
        }
    }
}
