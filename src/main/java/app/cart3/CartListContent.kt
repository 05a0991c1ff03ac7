/*
 * Builds the cart's lazy list as a function object that is passed a LazyListScope and emits items
 * in a fixed order: an optional header, one row per product, a footer, and a last item that holds
 * the checkout callback. Every product row gets the same callbacks and the shared updatingGtin
 * MutableState, so a change a row writes there is seen by all the other rows. The key and
 * content-type objects are built fresh on each invoke and used by every product item.
 */
package app.cart3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class CartListContent(
    private val showHeader: Boolean,
    private val uiState: CartUiState.HasProducts,
    private val subtitle: String,
    private val onDecrease: (String) -> Unit,
    private val onGtinChange: (String) -> Unit,
    private val onIncrease: (String) -> Unit,
    private val onDelete: (String) -> Unit,
    private val productGtin: String?,
    private val onSelect: (String) -> Unit,
    private val updatingGtin: MutableState<String?>,
    private val onCheckoutClick: () -> Unit
) : (LazyListScope) -> Unit {

    /**
     * When showHeader is true, the header sits at list position 0 and every later item moves down
     * by one.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        if (showHeader) {
            // The header lambda is a singleton from CartSingletons, so each invoke passes the same
            // instance.
            lazyListScope.item(content = CartSingletons.CartHeader)
        }

        val products = uiState.products
        val selector = GtinSelector()
        // This object is the key function for every product row, and Compose needs each key to be
        // unique in the list.
        val dispatcher = BannerDispatcher(0, selector, products)
        val placeholder = ListItemLambda(NullLambda, products)

        // If there are no products, no rows are added here, but the footer and last item are still
        // emitted.
        lazyListScope.items(
            count = products.size,
            key = dispatcher,
            contentType = placeholder
        ) { index ->
            with(ProductListItem(
                uiState = products,
                selector = uiState,
                username = subtitle,
                setUpdatingGtin = onDecrease,
                decreaseProductQuantity = onGtinChange,
                increaseProductQuantity = onIncrease,
                deleteProduct = onDelete,
                banner = productGtin,
                onSelect = onSelect,
                updatingGtin = updatingGtin
            )) { render(index) }
        }

        lazyListScope.item(content = CartSingletons.CartFooter)

        // Only this last item gets the whole uiState and the checkout click callback.
        lazyListScope.item {
            ErrorMessageItem(
                onCheckoutClick = onCheckoutClick,
                uiState = uiState,
                subtitle = subtitle
            )
        }
    }
}
