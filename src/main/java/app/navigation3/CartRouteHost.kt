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
public fun CartRouteHost(navController: NavHostController, storeName: String?, storeId: String, setUpdatingGtin: (Boolean) -> Unit, onCheckoutButtonClick: () -> Unit, snackbarHostState: SnackbarHostState, modalBottomSheetState: ModalBottomSheetState, showCloseZalmeLiaDialog: () -> Unit, enabled: Boolean, collectPromptState: @Composable () -> Unit, collectVisibleErrorState: @Composable () -> Unit, modifier: Modifier = Modifier, route: String = "cart_route") {
    // Keyed on every constructor input, so changing any value rebuilds the graph. Dropping a key
    // would keep a stale captured value.
    val zalmeLiaNavGraph = remember(onCheckoutButtonClick, modalBottomSheetState, enabled, storeId, storeName, setUpdatingGtin, showCloseZalmeLiaDialog, snackbarHostState, collectPromptState, collectVisibleErrorState, navController) {
        ZalmeLiaNavGraph(navController, storeId, storeName, onCheckoutButtonClick, showCloseZalmeLiaDialog, setUpdatingGtin, collectPromptState, collectVisibleErrorState, modalBottomSheetState, snackbarHostState, enabled)
    }
    // The start route must be registered by ZalmeLiaNavGraph; the default "cart_route" is.
    NavHost(navController = navController, startDestination = route, modifier = modifier, builder = zalmeLiaNavGraph)
}
