/*
 * Renders one product row of the cart list. It looks up the product by index and adds a header
 * before every product except the first. It then hands the product and the cart callbacks to
 * ProductSwipeItem. The two quantity callbacks are wrapped in handlers that also set the shared
 * Boolean flag to false after forwarding.
 */
package app.cart3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.cart.CartProduct

internal class ProductListItem(
    private val products: List<CartProduct>,
    private val state: CartUiState.HasProducts,
    private val gtin: String?,
    private val onDecrease: (String?) -> Unit,
    private val onGtinChange: (String) -> Unit,
    private val onIncrease: (String) -> Unit,
    private val onDelete: (String) -> Unit,
    private val gtinValue: String?,
    private val onSelect: (String?) -> Unit,
    private val updatingGtin: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.render(index: Int) {
        val item = products[index]
        // The row is compared by equality with the state's first product rather than with index 0;
        // first() throws if state.products is empty.
        if (item != state.products.first()) {
            HeaderContent(null)
        }
        // Keyed on the callback, so the handler is rebuilt only when a new callback instance
        // arrives, and recomposition reuses it otherwise.
        val onGtinSubmitted = remember(onGtinChange) { GtinSubmitHandler(onGtinChange, updatingGtin) }
        val onGtinDismissed = remember(onIncrease) { GtinDismissHandler(onIncrease, updatingGtin) }
        // Arguments are matched by slot, not by name: onDecrease fills setUpdatingGtin, and the
        // wrapped onGtinChange and onIncrease fill the decrease and increase slots.
        ProductSwipeItem(
            updatingGtin = gtin,
            product = item,
            setUpdatingGtin = onDecrease,
            decreaseProductQuantity = onGtinSubmitted,
            increaseProductQuantity = onGtinDismissed,
            deleteProduct = onDelete,
            swipeOpenGtin = gtinValue,
            setSwipeOpenForProduct = onSelect,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
