/*
 * Renders the product row at a given list index: a product header, with a header content block
 * placed above it for every product but the first.
 */
package app.savings

import java.util.ArrayList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cart3.HeaderContent
import app.summary.ZalmeLiaSummaryState.ReadyState
import checkout.summary.model.SummaryProduct

class ItemListContent(val items: ArrayList<SummaryProduct>, val uiState: ReadyState) {
    val content: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
        val item = items[index]
        if (item != uiState.products.first()) {
            HeaderContent(null)
        }
        ProductHeader(item)
    }
}
