package app.cart3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.dm.meindm.android.R

/**
 * The cart's products (title, quantity, price, less/more/delete) with the total and the checkout
 * button. The view model marks the product being changed (setUpdatingGtin) itself.
 */
@Composable
internal fun CartProductsContent(
    uiState: CartUiState.HasProducts,
    enabled: Boolean,
    title: String?,
    setUpdatingGtin: (String?) -> Unit,
    decreaseQuantity: (String) -> Unit,
    increaseQuantity: (String) -> Unit,
    deleteProduct: (String) -> Unit,
    onCheckoutButtonClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        if (title != null) Text(title, Modifier.padding(16.dp))
        LazyColumn(Modifier.weight(1f, fill = false)) {
            items(uiState.products, key = { it.gtin }) { product ->
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Text(product.title)
                    Row {
                        TextButton(onClick = { decreaseQuantity(product.gtin) }, enabled = enabled) {
                            Text(stringResource(R.string.content_description_cuantity_less_button))
                        }
                        Text("${product.quantity}", Modifier.padding(12.dp))
                        TextButton(onClick = { increaseQuantity(product.gtin) }, enabled = enabled) {
                            Text(stringResource(R.string.content_description_cuantity_more_button))
                        }
                        Text(product.totalPrice, Modifier.padding(12.dp))
                        TextButton(onClick = { deleteProduct(product.gtin) }, enabled = enabled) {
                            Text(stringResource(R.string.cart_delete_product))
                        }
                    }
                }
            }
        }
        Text("${stringResource(R.string.label_price_total)} ${uiState.totalPrice}", Modifier.padding(16.dp))
        Button(onClick = onCheckoutButtonClick, enabled = enabled, modifier = Modifier.padding(horizontal = 16.dp)) {
            Text(stringResource(R.string.checkout_now))
        }
    }
}
