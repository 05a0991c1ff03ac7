/*
 * Registers the bottom sheet's destinations on a NavGraphBuilder: a nested checkout graph that
 * starts at its summary, a nested graph that starts at GTIN entry, and a plain
 * "emptyModalBottomSheet" screen. CheckoutNavGraph only stores the callbacks and states it is
 * constructed with. When NavHost invokes it, it forwards them to CheckoutGraph and
 * GtinEntryNavBuilder, and EmptySheetHost supplies them positionally.
 */
package app.navigation3

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import app.barcode.scanner.ScanResult
import app.result2.DialogState
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.StateFlow
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.checkout.CheckoutNavGraph as CheckoutGraph
import gtin.GtinEntryNavBuilder
import app.navigation2.ComposableHolder

@OptIn(ExperimentalMaterial3Api::class)
class CheckoutNavGraph(private val sheetState: SheetState, private val closeSummary: () -> Unit, private val connectToWifi: () -> Unit, private val trackWifiConnect: () -> Unit, private val closeZalmeLia: (Boolean) -> Unit, private val onNavigateToDestination: (CheckoutEvent) -> Unit, private val onNavigateBack: () -> Unit, private val snackbarHostState: SnackbarHostState, private val collectPromptState: suspend (StateFlow<UiMessage?>) -> Unit, private val collectVisibleErrorState: suspend (StateFlow<DialogState?>) -> Unit, private val storeId: String, private val manualGtinEntry: (ScanResult) -> Unit) : Function1<NavGraphBuilder, Unit> {
    public override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // The arguments are positional, so their order must follow CheckoutGraph's parameters.
        // onNavigateBack and closeZalmeLia come last.
        navGraphBuilder.navigation(startDestination = "checkout_route/summary", route = "checkout_route", builder = CheckoutGraph(sheetState, closeSummary, connectToWifi, trackWifiConnect, onNavigateToDestination, snackbarHostState, collectPromptState, collectVisibleErrorState, storeId, onNavigateBack, closeZalmeLia))
        // The GTIN entry graph receives the same closeSummary callback as the checkout graph,
        // together with manualGtinEntry.
        navGraphBuilder.navigation(startDestination = "other_route/gtin_entry", route = "other_route", builder = GtinEntryNavBuilder(closeSummary, manualGtinEntry))
        // This route is EmptySheetHost's default start destination, and
        // NavigationTrackingHelper.navigate pops back to the graph's start before each sheet
        // navigation.
        navGraphBuilder.composable(route = "emptyModalBottomSheet", arguments = emptyList(), content = ComposableHolder.mainContent)
    }

}
