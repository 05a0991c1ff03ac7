/*
 * Wraps LocaleSettingsContent in a Scaffold whose snackbar host and content share one
 * SnackbarDelegate. The delegate is remembered once, then given the current SnackbarHostState and
 * a composition-scoped coroutine scope on every composition, so content can raise snackbars
 * through it. The Scaffold's top and bottom insets become the content's padding, with zero
 * horizontal padding.
 */
package app.locale

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.snackbar.SnackbarDelegate
import app.tenant2.TenantConfig

@Composable
fun LocaleSettingsScreen(
    uiState: UiState,
    snackbarHostState: SnackbarHostState,
    onSnackbarDismiss: () -> Unit,
    onLocaleSelect: (TenantConfig) -> Unit,
    onPositiveButtonClick: (TenantConfig) -> Unit,
    onNegativeButtonClick: () -> Unit,
    onFinish: () -> Unit,
    modifier: Modifier = Modifier
) {
    val snackbarDelegate = remember { SnackbarDelegate() }
    // Reassigned on each composition so the delegate follows whatever host state the caller
    // passes, even if it changes.
    snackbarDelegate.snackbarHostState = snackbarHostState

    // No new instance when recompose
    snackbarDelegate.scope = rememberCoroutineScope()

    // The caller's modifier goes to the Scaffold, while the content gets a fresh Modifier carrying
    // only the vertical inner padding; the snackbar host draws through LocaleStyleLambda built
    // from the same delegate.
    Scaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) { LocaleStyleLambda(snackbarDelegate).content(it) } },
        content = { paddingValues ->
            LocaleSettingsContent(
                uiState = uiState,
                onLocaleSelect = onLocaleSelect, // 1 Data
                onPositiveButtonClick = onPositiveButtonClick, // 1 Data
                onNegativeButtonClick = onNegativeButtonClick,
                snackbarDelegate = snackbarDelegate, // 2 Snackbar
                onSnackbarDismiss = onSnackbarDismiss, // 2 Snackbar
                onFinish = onFinish, // 3 Global action
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = paddingValues.calculateTopPadding(),
                        end = 0.dp,
                        bottom = paddingValues.calculateBottomPadding()
                    )
            )
        }
    )
}
