package app.checkout

import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.compose.CustomerScreenRoute
import app.navigation3.CheckoutEvent
import app.result2.DialogState
import app.savings.SummarySheetScreen
import app.ui.message.UiMessage
import event.EventFlow
import loading.LoadingIndicator
import v0.P2_2
import v0.f3_2

/**
 * Being a NavGraphBuilder function, an instance can be passed wherever a graph-building block is
 * expected.
 */
@Suppress("LongParameterList")
class CheckoutNavGraph(
    private val navController: P2_2,
    private val onBack: () -> Unit,
    private val onCheckout: () -> Unit,
    private val onPay: () -> Unit,
    private val onPaymentSelected: (CheckoutEvent) -> Unit,
    private val navState: f3_2,
    private val onAction: suspend (action: EventFlow<UiMessage>) -> Unit,
    private val onEvent: suspend (state: EventFlow<DialogState>) -> Unit,
    private val shopId: String,
    private val onDone: () -> Unit,
    private val onClose: (Boolean) -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // Navigation targets these route strings exactly, so renaming one strands every navigate
        // call that uses it.
        builder.composable("checkout_route/summary") {
            SummarySheetScreen(
                navController = navController,
                onBackNav = onBack,
                onCheckout = onCheckout,
                onPay = onPay,
                onPaymentSelected = onPaymentSelected,
                navState = navState,
                onAction = onAction,
                onEvent = onEvent,
                shopId = shopId
            )
        }

        // This screen finishes through onDone, not onCheckout, the same callback the thank-you
        // screen uses.
        builder.composable("checkout_route/qr_code") {
            CustomerScreenRoute(
                onCheckout = onDone,
                shopId = shopId,
                onEvent = onEvent,
                onPaymentSelected = onPaymentSelected
            )
        }

        builder.composable("checkout_route/thank_you") {
            // Keyed on onClose, the wrapper survives recomposition and is rebuilt only when
            // onClose changes; it always passes true.
            val closeApp = remember(onClose) { { onClose(true) } }
            LoadingIndicator(onDone, closeApp)
        }
    }
}
