/*
 * Hosts the cart and coupon navigation in a NavHost that starts at route. All callbacks, states
 * and flags go unchanged into a ZalmeLiaNavGraph, and NavHost invokes it as its builder to
 * register the destinations. The same NavHostController is handed to both the graph and the
 * NavHost.
 */
package app.navigation3

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.result2.DialogState
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun CartRouteHost(navController: NavHostController, storeName: String?, storeId: String, setUpdatingGtin: (String?) -> Unit, onCheckoutButtonClick: () -> Unit, snackbarHostState: SnackbarHostState, modalBottomSheetState: SheetState, showCloseZalmeLiaDialog: () -> Unit, enabled: Boolean, collectPromptState: suspend (StateFlow<UiMessage>) -> Unit, collectVisibleErrorState: suspend (StateFlow<DialogState>) -> Unit, modifier: Modifier = Modifier, route: String = "cart_route") {
    // Remembering against every input gives NavHost the same builder instance on each
    // recomposition, and changing any key creates a new instance for NavHost to build its graph
    // from.
    val zalmeLiaNavGraph = remember(onCheckoutButtonClick, modalBottomSheetState, enabled, storeId, storeName, setUpdatingGtin, showCloseZalmeLiaDialog, snackbarHostState, collectPromptState, collectVisibleErrorState, navController) {
        ZalmeLiaNavGraph(navController, storeId, storeName, onCheckoutButtonClick, showCloseZalmeLiaDialog, setUpdatingGtin, collectPromptState, collectVisibleErrorState, modalBottomSheetState, snackbarHostState, enabled)
    }
    // The start route must be registered by ZalmeLiaNavGraph; the default "cart_route" is.
    NavHost(navController = navController, startDestination = route, modifier = modifier, builder = zalmeLiaNavGraph)
}
