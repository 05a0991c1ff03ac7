/*
 * Fills a lazy list for the ready state with one row per product, followed by four fixed items in
 * this order: error section, savings info, action button and animated details. The same expanded
 * state is passed to the action button and to the animated details, which links the two.
 */
package app.savings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import app.summary.ZalmeLiaSummaryState
import kotlin.Unit

class ListContentBuilder(
    val section: ZalmeLiaSummaryState.ReadyState,
    val padding: Dp,
    val expanded: MutableState<Boolean>,
    val spacing: Dp
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val products = section.products

        // Item list
        scope.items(products) { product ->
            ItemListContent(product, section)
        }

        // Section item
        scope.item {
            SectionItem(section, padding)
        }

        // Info item
        scope.item {
            InfoItem(section, padding)
        }

        // Action button item
        scope.item {
            ActionButtonItem(padding, section, expanded)
        }

        // Animated detail item
        scope.item {
            AnimatedDetailItem(spacing, section, expanded)
        }
    }
}
