/*
 * Renders one cart product as a row, with an image on the left and a column holding the title and
 * a quantity stepper. showMessage builds the row and passes the item, flags and callbacks to
 * drawMessage, which lays out the text and actions. A null item puts each part into its loading
 * form: shimmer placeholders cover the title and the action area, and the title text is empty.
 */
package app.cart3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayout
import app.barcode.TextStylePresets
import app.cart.CartProduct
import app.error.ui.PlaceholderText
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import theme.AppColors

/**
 * selected and enabled default to false and both callbacks default to null, so a caller that
 * passes only the item gets a row with no stepper.
 */
@Composable
fun showMessage(
    item: CartProduct?,
    modifier: Modifier.Companion = Modifier,
    selected: Boolean = false,
    enabled: Boolean = false,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null
) {
    // The background is applied before the padding, so the colour fills the padded area too, and
    // mergeDescendants makes accessibility services treat the whole row as one node.
    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface, RectangleShape)
            .fillMaxWidth(1f)
            .padding(
                horizontal = dimensionResource(2131166010),
                vertical = dimensionResource(2131166010)
            )
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null item is shown as a loading placeholder
        ImageContent.renderImage(item?.imageUrl, loading = item == null)
        // Because modifier is typed Modifier.Companion, this chain starts from the empty Modifier,
        // so the column gets only the minimum height.
        drawMessage(
            item,
            selected,
            enabled,
            modifier.defaultMinSize(minHeight = dimensionResource(2131166009)),
            onClick,
            onLongClick
        )
    }
}

/**
 * The title sits on top and the action box below it, and the whole column is merged into one
 * accessibility node.
 */
@Composable
fun drawMessage(
    item: CartProduct?,
    selected: Boolean,
    enabled: Boolean,
    modifier: Modifier,
    onClick: (() -> Unit)?,
    onLongClick: (() -> Unit)?
) {
    Column(modifier = modifier.semantics(mergeDescendants = true) {}) {
        // While item is null the text is an empty string, so the placeholder modifier and the
        // loading flag supply what is shown.
        PlaceholderText(
            text = item?.title ?: "",
            modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight(Alignment.Top)
                .placeholder(
                    visible = item == null,
                    color = AppColors.Placeholder,
                    highlight = PlaceholderHighlight.shimmer()
                )
                .padding(top = dimensionResource(2131166022)),
            style = TextStylePresets.headlineStyle,
            loading = item == null
        )
        // The box uses the same placeholder styling as the title, so the action area shimmers
        // while loading even though no stepper is composed.
        Box(
            modifier = Modifier
                .padding(
                    top = dimensionResource(2131166019),
                    bottom = dimensionResource(2131166022)
                )
                .fillMaxWidth(1f)
                .placeholder(
                    visible = item == null,
                    color = AppColors.Placeholder,
                    highlight = PlaceholderHighlight.shimmer()
                )
                .wrapContentHeight(Alignment.CenterVertically)
        ) {
            // Actions are only shown for a loaded item with both callbacks set
            if (item != null && onClick != null && onLongClick != null) {
                // The quantity is passed as text, so a quantity of 3 shows as "3", and the stepper
                // is pinned to the start edge of the box.
                QuantityStepper(
                    item.quantity.toString(),
                    selected,
                    enabled,
                    onClick,
                    onLongClick,
                    Modifier.align(Alignment.CenterStart)
                )
            }
            ConstraintLayout(modifier = Modifier.align(Alignment.CenterEnd)) {
            }
        }
    }
}
