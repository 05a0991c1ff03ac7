/*
 * Builds the cart list as a LazyColumn: one ProductListItem per product, keyed by GTIN, followed
 * by a checkout row. A remembered nullable GTIN state is split into its value and a setter and
 * passed down. A Boolean state shared with ScrollToTopEffect and the row handlers decides whether
 * a product-list change scrolls back to the top.
 */
package app.cart3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.cart.CartProduct

object ProductListScreen {
    @Composable
    fun render(
        hasProducts: CartUiState.HasProducts,
        visibleError: Boolean,
        gtinValue: String?,
        setUpdatingGtin: (String?) -> Unit,
        decreaseProductQuantity: (String) -> Unit,
        increaseProductQuantity: (String) -> Unit,
        deleteProduct: (String) -> Unit,
        onCheckoutButtonClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        val products = hasProducts.products
        val updatingGtin = remember { mutableStateOf<String?>(null) }

        // Destructuring a MutableState yields its current value and a setter, so gtin is the
        // current GTIN or null and onSubmitted replaces it.
        val (gtin, onSubmitted) = updatingGtin

        // Keyed on products, so a new list instance creates a new state object, and that restarts
        // the LaunchedEffect below.
        val productsState = remember(products) { mutableStateOf(products) }

        val listState = rememberLazyListState()

        // Starts true. After a quantity change the row handlers set it to false, so the next list
        // change skips one scroll and resets it to true.
        val shouldScroll = remember { mutableStateOf(true) }

        // Scrolls back to the top whenever the product list changes, except on the first run.
        val scrollToTop = remember(listState) { ScrollToTopEffect(listState, shouldScroll) }
        LaunchedEffect(productsState) { scrollToTop() }

        LazyColumn(modifier = modifier.fillMaxSize(), state = listState) {
            // Items use the GTIN as key, and NullLambda makes the content type null for each item.
            items(
                count = products.size,
                key = { GtinSelector()(products[it]) },
                contentType = ListItemLambda(NullLambda, products)
            ) { index ->
                with(
                    ProductListItem(
                        products,
                        hasProducts,
                        gtinValue,
                        setUpdatingGtin,
                        decreaseProductQuantity,
                        increaseProductQuantity,
                        deleteProduct,
                        gtin,
                        onSubmitted,
                        shouldScroll
                    )
                ) {
                    render(index)
                }
            }
            // A single trailing item after all products, whose button is disabled while gtin is
            // non-null.
            item {
                with(ErrorMessageItem(onCheckoutButtonClick, hasProducts, gtin)) {
                    render()
                }
            }
        }
    }
}
