/*
 * Screen entry that passes its ten stored values by position to CartScreen on each invocation. The
 * opt-in is needed because SheetState is an experimental Material3 API.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.cart3.CartScreen
import app.ui.message.UiMessage
import app.result2.DialogState
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the arguments for CartScreen and draws it when invoked with a scope and back-stack entry.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ComposableScreen(
    val route: String,
    val isEnabled: Boolean,
    val title: String?,
    val onNavigate: (String?) -> Unit,
    val onBack: () -> Unit,
    val navState: SheetState,
    val onRetry: () -> Unit,
    val uiState: SnackbarHostState,
    val onEvent: suspend (StateFlow<UiMessage>) -> Unit,
    val onFeedEvent: suspend (eventFlow: StateFlow<DialogState>) -> Unit,
) {
    /**
     * Arguments go by position, so reordering fields of the same type, such as onBack and onRetry,
     * both () -> Unit, still compiles but passes each one to the other's parameter.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The two trailing optional arguments keep their defaults.
        CartScreen(
            route,
            isEnabled,
            title,
            onNavigate,
            onBack,
            navState,
            onRetry,
            uiState,
            onEvent,
            onFeedEvent,
        )
    }
}
