/*
 * Draws one store row of a lazy list and forwards row clicks to onItemClick. An indented divider
 * follows while the index stays within steps.
 */
package app.storelocator.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.config.StoreInfo
import theme.AppColors

class StepListContent(
    private val items: List<StoreInfo>,
    private val onItemClick: (String) -> Unit,
    private val steps: List<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            val item = items[index]
            // items[index] must exist. The click wrapper is remembered per onItemClick, so it
            // survives recomposition until the callback changes.
            StoreItem(item, null, remember(onItemClick) { StringCallbackWrapper(onItemClick) })
            // Uses the size of steps, not items: with three steps, rows 0 to 2 get a divider.
            if (index <= steps.lastIndex) {
                HorizontalDivider(
                    color = AppColors.divider,
                    modifier = Modifier.padding(start = 12.dp)
                )
            }
        }
    }
}
