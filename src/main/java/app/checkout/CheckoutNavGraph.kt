/*
 * Registers three string-routed Compose destinations on a navigation graph and forwards the
 * constructor's callbacks, state holders and shop id into each screen. The class is itself a
 * function of NavGraphBuilder, so a caller builds it once and applies it inside a navigation
 * host's builder block. Nothing is registered until invoke runs. Every destination only receives
 * these values and calls back out, so this class holds no state of its own.
 */
package app.checkout

import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import app.compose.Route as CustomerScreenRoute
import app.navigation3.CheckoutEvent
import app.result2.DialogState
import app.savings.SummarySheetScreen
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.StateFlow
import loading.LoadingIndicator

@Suppress("LongParameterList")
@OptIn(ExperimentalMaterial3Api::class)
class CheckoutNavGraph(
    private val navController: SheetState,
    private val onBack: () -> Unit,
    private val onCheckout: () -> Unit,
    private val onPay: () -> Unit,
    private val onPaymentSelected: (CheckoutEvent) -> Unit,
    private val navState: SnackbarHostState,
    private val onAction: suspend (action: StateFlow<UiMessage?>) -> Unit,
    private val onEvent: suspend (state: StateFlow<DialogState?>) -> Unit,
    private val shopId: String,
    private val onDone: () -> Unit,
    private val onClose: (Boolean) -> Unit
) : (NavGraphBuilder) -> Unit {
    /**
     * Routes are plain strings, so a navigate call must use exactly these texts or no destination
     * matches.
     */
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("checkout_route/summary") {
            SummarySheetScreen.summarySheet(
                sheetState = navController,
                closeSummary = onBack,
                connectToWifi = onCheckout,
                trackWifiConnect = onPay,
                onNavigateToDestination = onPaymentSelected,
                snackbarHostState = navState,
                collectPromptState = onAction,
                collectVisibleErrorState = onEvent,
                storeId = shopId
            )
        }

        // This screen shares shopId, onEvent and onPaymentSelected with the summary screen, so
        // both report navigation through the same callback.
        builder.composable("checkout_route/qr_code") {
            CustomerScreenRoute(
                onNavigateBack = onDone,
                storeId = shopId,
                collectVisibleErrorState = onEvent,
                onNavigateToDestination = onPaymentSelected
            )
        }

        builder.composable("checkout_route/thank_you") {
            // remember, keyed on onClose, keeps one lambda across recompositions and builds a new
            // one only when onClose changes; that lambda always passes true.
            val closeApp = remember(onClose) { { onClose(true) } }
            LoadingIndicator(onDone, closeApp)
        }
    }
}
