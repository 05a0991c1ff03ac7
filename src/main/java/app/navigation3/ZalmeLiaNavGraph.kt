package app.navigation3

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.arguments.ArgumentTypeSetter
import app.navigation2.ComponentScreenContent
import app.navigation2.CouponCenterScreenContent
import app.navigation2.StringArgumentTypeSetter
import app.ui.screen.ComposableScreen

/**
 * Used as the NavHost builder. Constructor values are captured once, so new values need a new
 * instance.
 */
@OptIn(ExperimentalMaterialApi::class)
class ZalmeLiaNavGraph(private val navController: NavHostController, private val storeId: String, private val storeName: String?, private val onCheckoutButtonClick: () -> Unit, private val showCloseZalmeLiaDialog: () -> Unit, private val setUpdatingGtin: (Boolean) -> Unit, private val collectPromptState: @Composable () -> Unit, private val collectVisibleErrorState: @Composable () -> Unit, private val sheetState: ModalBottomSheetState, private val snackbarHostState: SnackbarHostState, private val enabled: Boolean) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // The route must match CartRouteHost's default start destination.
        navGraphBuilder.composable(route = "cart_route") {
            ComposableScreen(storeId, enabled, storeName, setUpdatingGtin, onCheckoutButtonClick, sheetState, showCloseZalmeLiaDialog, snackbarHostState, collectPromptState, collectVisibleErrorState)
        }
        // Nested graph for the coupon screens, entered through "coupons_route"
        navGraphBuilder.navigation(startDestination = "reactNativeRoute", route = "coupons_route") {
            // This is the start destination of coupons_route, so the string must equal
            // startDestination above.
            composable(route = "reactNativeRoute") {
                CouponCenterScreenContent(navController)
            }
            // The argument names must match the {componentName} and {props} placeholders in the
            // route below.
            val listOf = listOf(navArgument("componentName", ArgumentTypeSetter(1)), navArgument("props", StringArgumentTypeSetter()))
            // componentName is a path segment and props is a query parameter.
            composable(route = "reactNativeRoute/{componentName}?props={props}", arguments = listOf) {
                ComponentScreenContent(navController)
            }
        }
    }

}
