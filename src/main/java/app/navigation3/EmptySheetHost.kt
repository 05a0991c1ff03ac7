/*
 * Hosts the modal bottom sheet's navigation in a NavHost whose start defaults to the
 * "emptyModalBottomSheet" screen that CheckoutNavGraph registers. The inputs are wrapped in a
 * remembered CheckoutNavGraph, and NavHost invokes it to build its graph.
 */
package app.navigation3

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import app.barcode.scanner.ScanResult
import app.result2.DialogState
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun EmptySheetHost(sheetState: SheetState, navController: NavHostController, snackbarHostState: SnackbarHostState, hideModalBottomSheet: () -> Unit, closeZalmeLia: (Boolean) -> Unit, connectToWifi: () -> Unit, trackWifiConnect: () -> Unit, onNavigateToDestination: (CheckoutEvent) -> Unit, onNavigateBack: () -> Unit, manualGtinEntry: (ScanResult) -> Unit, collectPromptState: suspend (StateFlow<UiMessage?>) -> Unit, collectVisibleErrorState: suspend (StateFlow<DialogState?>) -> Unit, storeId: String, modifier: Modifier = Modifier, route: String = "emptyModalBottomSheet") {
    // Keyed on every input, so one CheckoutNavGraph instance survives recompositions until any
    // argument changes.
    val checkoutNavGraph = remember(sheetState, hideModalBottomSheet, connectToWifi, trackWifiConnect, closeZalmeLia, onNavigateToDestination, onNavigateBack, snackbarHostState, collectPromptState, collectVisibleErrorState, storeId, manualGtinEntry) {
        // hideModalBottomSheet sits in CheckoutNavGraph's closeSummary position, which both nested
        // graphs receive.
        CheckoutNavGraph(sheetState, hideModalBottomSheet, connectToWifi, trackWifiConnect, closeZalmeLia, onNavigateToDestination, onNavigateBack, snackbarHostState, collectPromptState, collectVisibleErrorState, storeId, manualGtinEntry)
    }
    // A non-default route must be one CheckoutNavGraph registers, or NavHost has no matching start
    // destination.
    NavHost(navController = navController, startDestination = route, modifier = modifier, builder = checkoutNavGraph)
}
