/*
 * Adds the GTIN entry screen to a navigation graph under the route "other_route/gtin_entry",
 * passing both callbacks through unchanged.
 */
package gtin

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.barcode.scanner.ScanResult

class GtinEntryNavBuilder(
    val onClose: () -> Unit,
    val onGtinEntered: (ScanResult) -> Unit
) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("other_route/gtin_entry")
        { GtinEntryScreen(onClose, onGtinEntered) }
    }
}
