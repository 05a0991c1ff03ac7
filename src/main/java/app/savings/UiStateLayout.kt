/*
 * Lays out the ready summary screen. A lazy list shows the product rows, an animated details item
 * and a bottom spacer, and a navigation button is pinned over the list's bottom edge. The button
 * passes the checkout QR-code route to the navigation callback. One remembered boolean, false when
 * the screen first enters composition, is shared with the details item and decides whether the
 * details are expanded.
 */
package app.savings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.checkout.CheckoutQrCodeRoute
import app.error.ui.TextButton
import app.summary.ZalmeLiaSummaryState.ReadyState

/**
 * Composable that handles the current state of the UI logic
 *
 * @param uiState Current UI state to render
 * @param onNavigateToDestination Method to navigate to other screens
 * @param modifier Modifier
 */
@Composable
internal fun UiStateLayout(
    uiState: ReadyState,
    onNavigateToDestination: (CheckoutQrCodeRoute) -> Unit,
    modifier: Modifier,
) {

    val showSuccessConfirmationDialog = remember { mutableStateOf(false) }

    val detailBottomPadding = dimensionResource(2131166021)
    val horizontalPadding = dimensionResource(2131166019)
    val listBottomSpacing = dimensionResource(2131165273)

    Column(modifier = modifier) {
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn {
                // Products are copied into an ArrayList each time the list content is built. The
                // count, the content-type lookup and the item content all read this same copy, so
                // their indices stay consistent.
                val products = ArrayList(uiState.products)
                items(
                    count = products.size,
                    contentType = IndexedItemLambda(NullResultLambda, products),
                    itemContent = ItemListContent(products, uiState).content,
                )
                item(content = AnimatedDetailItem(detailBottomPadding, showSuccessConfirmationDialog, uiState).content)
                item {
                    Spacer(modifier = Modifier.height(listBottomSpacing))
                }
            }
            // This column is drawn after the LazyColumn inside the same Box, so the button
            // overlays the bottom of the list instead of taking up its own space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
            ) {
                TextButton(
                    {
                        onNavigateToDestination(CheckoutQrCodeRoute.INSTANCE)
                    },
                    2132083063,
                    Modifier.padding(
                        start = horizontalPadding,
                        top = 20.dp,
                        end = horizontalPadding,
                        bottom = dimensionResource(2131166015),
                    ),
                )
            }
        }
    }
}
