/*
 * Entry composable for the checkout scan sheet: it fills the available space minus the
 * safe-drawing insets, then builds the constrained-box content from all its arguments and invokes
 * it with the box scope. Because the inset padding is applied before the box measures, the sheet's
 * peek height is a fraction of the inset-free height rather than of the whole screen.
 */
package app.barcode

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.result2.DialogState
import de.dm.meindm.android.R
import kotlinx.coroutines.flow.StateFlow
import app.ui.message.UiMessage

/**
 * When sheetFraction is omitted it is read from a fraction resource with base and parent base both
 * 1, so a value of 40% or 40%p yields 0.4; the lookup happens during composition through
 * LocalContext.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showCheckoutScanSheet(
    bottomSheetState: SheetState,
    navController: NavHostController,
    onCheckoutButtonClick: () -> Unit,
    snackbarHostState: SnackbarHostState,
    isScanEnabled: Boolean,
    scanInput: String?,
    storeId: String,
    setUpdatingGtin: (String?) -> Unit,
    showCloseZalmeLiaDialog: () -> Unit,
    collectPromptState: suspend (StateFlow<UiMessage>) -> Unit,
    collectVisibleErrorState: suspend (StateFlow<DialogState>) -> Unit,
    isErrorVisible: Boolean,
    modalBottomSheetState: SheetState,
    modifier: Modifier = Modifier,
    sheetFraction: Float = LocalContext.current.resources.getFraction(R.fraction.bottom_sheet_fraction, 1, 1),
) {
    BoxWithConstraints(
        modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
    ) {
        // A new content object is built on each recomposition of the box, so it always carries the
        // latest argument values.
        BoxWithConstraintsContent(
            bottomSheetState = bottomSheetState,
            sheetFraction = sheetFraction,
            navController = navController,
            onCheckoutButtonClick = onCheckoutButtonClick,
            snackbarHostState = snackbarHostState,
            isScanEnabled = isScanEnabled,
            scanInput = scanInput,
            storeId = storeId,
            setUpdatingGtin = setUpdatingGtin,
            showCloseZalmeLiaDialog = showCloseZalmeLiaDialog,
            collectPromptState = collectPromptState,
            collectVisibleErrorState = collectVisibleErrorState,
            isErrorVisible = isErrorVisible,
            modalBottomSheetState = modalBottomSheetState,
        )(this)
    }
}
