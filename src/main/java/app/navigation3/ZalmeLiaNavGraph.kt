/*
 * Builds the tab graph: a "cart_route" screen, plus a nested "coupons_route" graph that starts at
 * "reactNativeRoute" and holds a parameterised component route. The constructor keeps what
 * CartRouteHost passes in. invoke hands those values to ComposableScreen for the cart and passes
 * navController to the coupon screens. Both top-level route strings match NavigationRouter's
 * destinations, and its navigate switches between them.
 */
package app.navigation3

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.navigation2.ComponentScreenContent
import app.navigation2.CouponCenterScreenContent
import app.navigation2.StringArgumentTypeSetter
import app.result2.DialogState
import app.ui.message.UiMessage
import app.ui.screen.ComposableScreen
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalMaterial3Api::class)
class ZalmeLiaNavGraph(private val navController: NavHostController, private val storeId: String, private val storeName: String?, private val onCheckoutButtonClick: () -> Unit, private val showCloseZalmeLiaDialog: () -> Unit, private val setUpdatingGtin: (String?) -> Unit, private val collectPromptState: suspend (StateFlow<UiMessage>) -> Unit, private val collectVisibleErrorState: suspend (StateFlow<DialogState>) -> Unit, private val sheetState: SheetState, private val snackbarHostState: SnackbarHostState, private val enabled: Boolean) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable(route = "cart_route") {
            // ComposableScreen is built from the stored values and then invoked with the
            // destination's scope and back stack entry.
            ComposableScreen(storeId, enabled, storeName, setUpdatingGtin, onCheckoutButtonClick, sheetState, showCloseZalmeLiaDialog, snackbarHostState, collectPromptState, collectVisibleErrorState)(this, it)
        }
        // Nested graph for the coupon screens, entered through "coupons_route"
        navGraphBuilder.navigation(startDestination = "reactNativeRoute", route = "coupons_route") {
            composable(route = "reactNativeRoute", content = CouponCenterScreenContent(navController))
            // Declares the two arguments filled from the route's placeholders, so
            // "reactNativeRoute/Foo?props=x" yields componentName Foo and props x.
            val listOf = listOf(navArgument("componentName", StringArgumentTypeSetter()), navArgument("props", StringArgumentTypeSetter()))
            composable(route = "reactNativeRoute/{componentName}?props={props}", arguments = listOf, content = ComponentScreenContent(navController))
        }
    }

}
