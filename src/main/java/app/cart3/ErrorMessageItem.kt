/*
 * Renders the trailing row of the cart list: a padded checkout button that forwards clicks to the
 * given callback.
 */
package app.cart3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.button.IconButton
import de.dm.meindm.android.R

/**
 * List item with a button that is enabled only while no GTIN is set.
 */
internal class ErrorMessageItem(
    private val onClick: () -> Unit,
    private val state: CartUiState.HasProducts,
    private val gtin: String?
) {
    @Composable
    fun LazyItemScope.render() {
        // The gtin comes from the screen's updating-GTIN state, so the button is disabled while a
        // product update is pending, with a 20dp inset on start, end and bottom.
        IconButton(
            onClickCallback = onClick,
            textRes = R.string.checkout_now,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
            enabled = gtin == null
        )
    }
}
