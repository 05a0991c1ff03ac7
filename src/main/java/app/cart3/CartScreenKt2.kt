/*
 * Stacks a column with the count and price label on top, then a footer render, then the product
 * list, which ProductListScreen builds.
 */
package app.cart3

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CartScreen(uiState: CartUiState.HasProducts, showHeader: Boolean,
               subtitle: String?, setUpdatingGtin: (String?) -> Unit,
               decreaseProductQuantity: (String) -> Unit, increaseProductQuantity: (String) -> Unit,
               deleteProduct: (String) -> Unit, onCheckoutButtonClick: () -> Unit,
               modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // Both totals come straight from uiState, and no count or price is computed here.
        ItemCountLabel(uiState.totalQuantity, uiState.totalPrice)
        renderFooter(null)
        // All the callbacks are passed on unchanged, in the same order as this function's
        // parameters.
        ProductListScreen.render(uiState, showHeader, subtitle, setUpdatingGtin, decreaseProductQuantity,
            increaseProductQuantity, deleteProduct, onCheckoutButtonClick)
    }
}
