package app.barcode

import R0.O0_2
import app.barcode.scanner.ScanResult
import app.navigation3.ModalBottomSheetState
import app.navigation3.NavigationRouter
import app.result2.DialogState
import app.zalmelia.ScreenState
import app.ui.message.UiMessage
import h0.M_2
import ii.e0_2
import v0.P2_2
import v0.f3_2
import y0.B1_2

// Scaffold content: the store screen and the checkout sheet inside one box
class StoreScreenContent(
    private val uiState: ScreenState.StoreSelected,
    private val sheetValue: S8.e_2,
    private val onStoreSelected: (ScanResult) -> Unit,
    private val expandable: Boolean,
    private val onSheetDismiss: () -> Unit,
    private val onSheetStateChanged: (ModalBottomSheetState) -> Unit,
    private val enabled: Boolean,
    private val navigationHost: NavigationRouter,
    private val sheetHost: P2_2,
    private val onRetry: () -> Unit,
    private val scaffoldState: f3_2,
    private val searchQuery: String,
    private val onQueryChanged: (String) -> Unit,
    private val onBack: () -> Unit,
    private val messageHandler: suspend (e0_2<UiMessage>) -> Unit,
    private val eventHandler: suspend (e0_2<DialogState>) -> Unit,
    private val sheet: P2_2
) : Function3<M_2, y0.k, Int, Unit> {

    override fun invoke(
        paddingValues: M_2,
        composer: y0.k,
        changed: Int
    ) {
        var dirty = changed
        // When the caller gives no change bits for paddingValues, composer.I decides: 4 if it
        // differs, 2 if not.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.I(paddingValues)) 4 else 2
        }
        // When the masked bits equal 18 and composer.t() holds, only composer.x() runs and no
        // content is emitted.
        if ((dirty and 0x13) == 18 && composer.t()) {
            composer.x()
        } else {
            // Full-size box with a background, padded by the scaffold's bottom inset
            val modifier = androidx.compose.foundation.layout.e_2.i(
                androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.f_2.c, R0.n0_2.b, O0_2.a),
                0.0f, 0.0f, 0.0f, paddingValues.a(), 7
            )
            val measurePolicy = h0.f_2.e(K0.c_2.a_2.a, false)
            val compositeKeyHash = composer.D()
            val localMap = composer.z()
            val materializedModifier = K0.j_2.c(modifier, composer)
            val constructor = j1.g_2.a_2.b_4
            // composer.u() must be non-null here. Otherwise y0.i_2.a() runs and a
            // NullPointerException is thrown.
            if (composer.u() == null) {
                y0.i_2.a()
                throw NullPointerException()
            }
            composer.s()
            if (composer.m()) {
                composer.v(constructor)
            } else {
                composer.A()
            }
            B1_2.a(measurePolicy, j1.g_2.a_2.f, composer)
            B1_2.a(localMap, j1.g_2.a_2.e_4, composer)
            val setCompositeKeyHash = j1.g_2.a_2.g
            // The key hash is written when composer.m() is true or the stored value differs from
            // the current one.
            if (composer.m() || composer.f() != compositeKeyHash) {
                a5.i_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            B1_2.a(materializedModifier, j1.g_2.a_2.d_4, composer)

            // isLoading is true for any target other than OtherTarget. It is also true while the
            // sheet is expanded or the paused camera overlay shows.
            val isLoading = uiState.isBottomSheetExpanded ||
                uiState.modalBottomSheetState != ModalBottomSheetState.OtherTarget ||
                uiState.showPausedCameraOverlay

            // Callback remembered for as long as onSheetStateChanged stays the same
            composer.J(1164477404)
            val callbackChanged = composer.I(onSheetStateChanged)
            var callback = composer.f()
            // The callback is also rebuilt when the slot still holds y0.k.a_2.a.
            if (callbackChanged || callback === y0.k.a_2.a) {
                callback = ActionInvoker(onSheetStateChanged)
                composer.C(callback)
            }
            composer.B()

            // The store screen is emitted before the checkout sheet, so the sheet comes later
            // inside the same box.
            showScanStoreScreen(
                sheetValue,
                onStoreSelected,
                expandable,
                isLoading,
                uiState.showPausedCameraOverlay,
                onSheetDismiss,
                callback as () -> Unit,
                enabled,
                null,
                0.0f,
                composer,
                0
            )
            val navController = navigationHost.navController
            // Checkout is enabled only while updatingGtin is null.
            val checkoutAll = uiState.isCheckoutEnabled && uiState.updatingGtin == null
            showCheckoutScanSheet(
                sheetHost,
                navController,
                onRetry,
                scaffoldState,
                uiState.isAddingNewProduct,
                searchQuery,
                uiState.storeId,
                onQueryChanged,
                onBack,
                messageHandler,
                eventHandler,
                checkoutAll,
                sheet,
                null,
                0.0f,
                composer,
                0
            )
            composer.H()
        }
    }
}
