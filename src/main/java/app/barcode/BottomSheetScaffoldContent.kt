/*
 * Wraps the cart navigation host in a column that fills all available space, for use as
 * bottom-sheet content. All eleven constructor values reach the host unchanged; only two change
 * name, scanInput becoming storeName and isScanEnabled becoming enabled. The class holds no state
 * of its own, so the scaffold content builds one and invokes it within the same composition.
 */
package app.barcode

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.navigation3.CartRouteHost
import app.result2.DialogState
import kotlinx.coroutines.flow.StateFlow
import app.ui.message.UiMessage

/**
 * The opt-in is needed because SheetState belongs to the experimental Material 3 bottom-sheet API.
 */
@OptIn(ExperimentalMaterial3Api::class)
class BottomSheetScaffoldContent(
    private val navController: NavHostController,
    private val scanInput: String?,
    private val storeId: String,
    private val setUpdatingGtin: (String?) -> Unit,
    private val showCloseZalmeLiaDialog: () -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val modalBottomSheetState: SheetState,
    private val onCheckoutButtonClick: () -> Unit,
    private val isScanEnabled: Boolean,
    private val collectPromptState: suspend (StateFlow<UiMessage>) -> Unit,
    private val collectVisibleErrorState: suspend (StateFlow<DialogState>) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Filling the full size lets the navigation host take the whole sheet area whatever height
        // the sheet is dragged to.
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // scanInput may be null and is passed through as a null store name without any
            // default.
            CartRouteHost(
                navController = navController,
                storeName = scanInput,
                storeId = storeId,
                setUpdatingGtin = setUpdatingGtin,
                showCloseZalmeLiaDialog = showCloseZalmeLiaDialog,
                snackbarHostState = snackbarHostState,
                modalBottomSheetState = modalBottomSheetState,
                onCheckoutButtonClick = onCheckoutButtonClick,
                enabled = isScanEnabled,
                collectPromptState = collectPromptState,
                collectVisibleErrorState = collectVisibleErrorState,
            )
        }
    }
}
