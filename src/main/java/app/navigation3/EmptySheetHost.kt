package app.navigation3

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun EmptySheetHost(sheetState: ModalBottomSheetState, navController: NavHostController, snackbarHostState: SnackbarHostState, hideModalBottomSheet: () -> Unit, closeZalmeLia: (String) -> Unit, connectToWifi: () -> Unit, trackWifiConnect: () -> Unit, onNavigateToDestination: (String) -> Unit, onNavigateBack: () -> Unit, manualGtinEntry: (String) -> Unit, collectPromptState: @Composable () -> Unit, collectVisibleErrorState: @Composable () -> Unit, storeId: String, modifier: Modifier = Modifier, route: String = "emptyModalBottomSheet") {
    // Every input is a key, so a changed callback rebuilds the graph. hideModalBottomSheet becomes
    // CheckoutNavGraph's closeSummary.
    val checkoutNavGraph = remember(sheetState, hideModalBottomSheet, connectToWifi, trackWifiConnect, closeZalmeLia, onNavigateToDestination, onNavigateBack, snackbarHostState, collectPromptState, collectVisibleErrorState, storeId, manualGtinEntry) {
        CheckoutNavGraph(sheetState, hideModalBottomSheet, connectToWifi, trackWifiConnect, closeZalmeLia, onNavigateToDestination, onNavigateBack, snackbarHostState, collectPromptState, collectVisibleErrorState, storeId, manualGtinEntry)
    }
    // The default start is the empty placeholder route registered by CheckoutNavGraph.
    NavHost(navController = navController, startDestination = route, modifier = modifier, builder = checkoutNavGraph)
}
