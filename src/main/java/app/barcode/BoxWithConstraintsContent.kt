/*
 * Lays out a bottom-sheet scaffold inside a constrained box. The sheet carries the cart navigation
 * content and peeks at a height derived from the box's maximum height, while the area behind it
 * shows the close-or-checkout content. Most constructor values go only to the sheet content;
 * showCloseZalmeLiaDialog and onCheckoutButtonClick go to both sheet and body, and isErrorVisible
 * only to the body. The box scope has to be passed in so the peek height can read maxHeight.
 */
package app.barcode

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavHostController
import app.result2.DialogState
import de.dm.meindm.android.R
import kotlinx.coroutines.flow.StateFlow
import app.ui.message.UiMessage

@OptIn(ExperimentalMaterial3Api::class)
class BoxWithConstraintsContent(
    private val bottomSheetState: SheetState,
    private val sheetFraction: Float,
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
    private val isErrorVisible: Boolean,
) {
    /**
     * Expects to run inside a BoxWithConstraints so that scope carries the box's measured
     * constraints.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val bottomSheetOffset = dimensionResource(id = R.dimen.bottom_sheet_offset)
        // remember has no keys, so the peek height is computed once when this enters composition
        // and kept even if maxHeight, sheetFraction or the offset later change. For example, a 700
        // dp box with fraction 0.4 and a 20 dp offset peeks at 300 dp.
        val bottomSheetHeight = remember { scope.maxHeight * sheetFraction + bottomSheetOffset }
        val sheetState = bottomSheetState

        // The scaffold keeps its own snackbar host state.
        val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)

        // Both the sheet and scaffold containers are transparent, so only what the content draws
        // is visible, and the two top corners share one radius resource.
        BottomSheetScaffold(
            sheetContent = {
                BottomSheetScaffoldContent(
                    navController = navController,
                    scanInput = scanInput,
                    storeId = storeId,
                    setUpdatingGtin = setUpdatingGtin,
                    showCloseZalmeLiaDialog = showCloseZalmeLiaDialog,
                    snackbarHostState = snackbarHostState,
                    modalBottomSheetState = modalBottomSheetState,
                    onCheckoutButtonClick = onCheckoutButtonClick,
                    isScanEnabled = isScanEnabled,
                    collectPromptState = collectPromptState,
                    collectVisibleErrorState = collectVisibleErrorState,
                )(this)
            },
            scaffoldState = bottomSheetScaffoldState,
            sheetPeekHeight = bottomSheetHeight,
            sheetShape = RoundedCornerShape(
                topStart = dimensionResource(id = R.dimen.bottom_sheet_corner_radius),
                topEnd = dimensionResource(id = R.dimen.bottom_sheet_corner_radius),
            ),
            sheetContainerColor = Color.Transparent,
            containerColor = Color.Transparent,
        ) {
            // The scaffold's inner padding arrives as it and is handed to the body content, where
            // isErrorVisible decides whether the checkout action is enabled.
            ScanSheetDismissContent(
                onCloseRequest = showCloseZalmeLiaDialog,
                onConfirm = onCheckoutButtonClick,
                isDismissible = isErrorVisible,
            )(it)
        }
    }
}
