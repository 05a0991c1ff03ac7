/*
 * Passes the close request, wrapped once, together with the confirm action and the enabled flag to
 * showCancelZalmeLiaDialog.
 */
package app.barcode

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ScanSheetDismissContent(
    private val onCloseRequest: () -> Unit,
    private val onConfirm: () -> Unit,
    private val isDismissible: Boolean,
) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        // Keyed on onCloseRequest, so the wrapper is rebuilt only when a different close lambda
        // arrives.
        val callback = remember(onCloseRequest) { UnitCallback(onCloseRequest) }
        showCancelZalmeLiaDialog(showCancelZalmeLiaAlertDialog = callback, onCheckoutButtonClick = onConfirm, checkoutEnabled = isDismissible)
    }
}
