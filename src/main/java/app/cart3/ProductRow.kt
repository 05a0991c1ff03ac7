/*
 * Draws a product row on a white rectangular background that fills the available size while
 * wrapping to its content height, and delegates the product display to showMessage.
 */
package app.cart3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.cart.CartProduct

object ProductRow {
    @Composable
    fun render(
        product: CartProduct,
        gtinValue: String?,
        decreaseProductQuantity: () -> Unit,
        increaseProductQuantity: () -> Unit,
        modifier: Modifier
    ) {
        // The row is selected when its GTIN equals gtinValue; a gtinValue of "123" selects only
        // the product with GTIN "123", and null selects none.
        val isSelected = gtinValue == product.gtin
        Box(
            modifier = modifier
                .background(Color.White, RectangleShape)
                .fillMaxSize()
                .wrapContentHeight()
        ) {
            // Taps go to decreaseProductQuantity and long presses to increaseProductQuantity.
            // While any gtinValue is set, every row gets enabled false.
            showMessage(
                item = product,
                selected = isSelected,
                enabled = gtinValue == null,
                onClick = decreaseProductQuantity,
                onLongClick = increaseProductQuantity
            )
        }
    }
}
