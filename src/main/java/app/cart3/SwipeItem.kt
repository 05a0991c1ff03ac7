/*
 * Renders one cart product as a row that slides horizontally over a mint background holding a
 * delete button. A single AnchoredDraggableState with Center and End anchors drives the foreground
 * offset, the button's scale and the button's boolean flag. Dragging is allowed only when no
 * product is updating and either no item is open or this one is. Quantity and delete taps mark the
 * product as updating before they call back.
 */
package app.cart3

import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.cart.CartProduct
import theme.AppColors
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductSwipeItem(
    updatingGtin: String?,
    product: CartProduct,
    setUpdatingGtin: (String?) -> Unit,
    decreaseProductQuantity: (String) -> Unit,
    increaseProductQuantity: (String) -> Unit,
    deleteProduct: (String) -> Unit,
    swipeOpenGtin: String?,
    setSwipeOpenForProduct: (String?) -> Unit,
    modifier: Modifier
) {
    val density = LocalDensity.current
    val maxOffset = 100.dp
    // Anchors are measured in pixels, so 100dp becomes 200px at density 2.0 and 300px at 3.0.
    val maxOffsetPx = with(density) { maxOffset.toPx() }
    val view = LocalView.current
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    // With swipeOpenGtin "A", item "A" stays draggable and item "B" does not; null leaves every
    // item enabled.
    val isEnabled = swipeOpenGtin == null || swipeOpenGtin == product.gtin

    // Built once per composition of this item with no keys, so the anchors, the density and the
    // mapper passed as the last argument all come from the first composition.
    val anchoredState = remember {
        AnchoredDraggableState(
            SwipeAnchor.Center,
            DraggableAnchors {
                SwipeAnchor.Center at 0f
                // End lies one maxOffset from rest, the same dp value that is passed as the delete
                // button's first argument.
                SwipeAnchor.End at maxOffsetPx
            },
            HalfScaleFunction(),
            { with(density) { 100.dp.toPx() } },
            tween(),
            exponentialDecay(),
            EnumCallbackMapper(setSwipeOpenForProduct, product)
        )
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.Mint100)

    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button shrinks to 0.75 while the row is closed and grows to full size over 600
            // ms once the state leaves Center.
            val scale by animateFloatAsState(
                targetValue = if (anchoredState.currentValue == SwipeAnchor.Center) 0.75f else 1f,
                animationSpec = tween(durationMillis = 600)
            )

            SwipeDeleteButton(
                maxOffset,
                dimensionResource(2131166009),
                scale,
                {
                    // This clears the open item and marks the product as updating before the
                    // delete, so every row's drag is off while the delete is pending.
                    setSwipeOpenForProduct(null)
                    setUpdatingGtin(product.gtin)
                    deleteProduct(product.gtin)
                    // The animation runs in the composition's coroutine scope because the click
                    // callback is not a suspend context.
                    scope.launch { SwipeAnchorJob(anchoredState).run(this) }
                },
                anchoredState.currentValue == SwipeAnchor.End,
                null
            )
        }

        // Swipeable foreground, shifted by the current drag offset
        Box(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.CenterStart)
                .offset { IntOffset(x = anchoredState.requireOffset().roundToInt(), y = 0) }
                .anchoredDraggable(
                    anchoredState,
                    Orientation.Horizontal,
                    enabled = updatingGtin == null && isEnabled
                )
        ) {
            ProductRow.render(
                product,
                updatingGtin,
                {
                    // After the haptic tick, updatingGtin is set before the quantity change, so
                    // dragging stays off until the caller clears it.
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    setUpdatingGtin(product.gtin)
                    decreaseProductQuantity(product.gtin)
                },
                {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    setUpdatingGtin(product.gtin)
                    increaseProductQuantity(product.gtin)
                },
                Modifier
            )
        }
    }
}
