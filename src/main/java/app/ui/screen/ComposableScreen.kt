package app.ui.screen

import app.cart3.CartScreen
import app.ui.message.UiMessage
import app.result2.DialogState
import b0.s_2
import ii.e0_2
import Y2.p_2
import v0.P2_2
import v0.f3_2
import kotlin.jvm.functions.Function4
import y0.k

/**
 * Holds the arguments for CartScreen and draws it when invoked with a scope, back-stack entry,
 * composer and changed flags.
 */
class ComposableScreen(
    val route: String,
    val isEnabled: Boolean,
    val title: String,
    val onNavigate: (String) -> Unit,
    val onBack: () -> Unit,
    val navState: P2_2,
    val onRetry: () -> Unit,
    val uiState: f3_2,
    val onEvent: suspend (e0_2<UiMessage?>) -> Unit,
    val onFeedEvent: suspend (eventFlow: e0_2<DialogState?>) -> Unit,
) : Function4<s_2, p_2, k, Int, Unit> {
    override fun invoke(
        scope: s_2,
        backStackEntry: p_2,
        composer: k,
        changed: Int
    ) {
        // The two trailing optional arguments are always null, and 0 is passed instead of the
        // incoming changed value.
        CartScreen(
            route = route,
            isEnabled = isEnabled,
            title = title,
            onNavigate = onNavigate,
            onBack = onBack,
            navState = navState,
            onRetry = onRetry,
            uiState = uiState,
            onEvent = onEvent,
            onFeedEvent = onFeedEvent,
            null,
            null,
            composer,
            0
        )
    }
}
