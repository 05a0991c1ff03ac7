/*
 * Suspends while moving the bottom sheet to match the screen's modalBottomSheetState. The when has
 * no else branch, so sheet states it does not list, such as None, leave the sheet as it is.
 */
package app.barcode

import app.navigation3.ModalBottomSheetState
import app.zalmelia.ScreenState
import v0.P2_2
import v0.Q2_2

suspend fun sheetExpandCoroutine(
    model: ScreenState.StoreSelected,
    sheetController: P2_2,
) {
    // HomeTarget is matched by type, while LoginTarget, ScanTarget and OtherTarget are matched by
    // equality.
    when (model.modalBottomSheetState) {
        is ModalBottomSheetState.HomeTarget,
        ModalBottomSheetState.LoginTarget,
        ModalBottomSheetState.ScanTarget -> {
            // Partially expanded when the sheet has that anchor, otherwise fully expanded
            val anchors = sheetController.c.e()
            val target = if (!anchors.f(Q2_2.PartiallyExpanded)) {
                Q2_2.Expanded
            } else {
                Q2_2.PartiallyExpanded
            }
            P2_2.a(sheetController, target)
        }
        ModalBottomSheetState.OtherTarget -> {
            // OtherTarget calls c() on the controller instead of choosing a target anchor.
            sheetController.c()
        }
    }
}
