/*
 * Immutable scanning-screen state: the GTIN being updated, plus bottom-sheet expansion and mode.
 */
package app.zalmelia

import app.navigation3.ModalBottomSheetState

data class ScanningEnabledModel(
    val updatingGtin: String? = null,
    val isBottomSheetExpanded: Boolean = false,
    val modalBottomSheetState: ModalBottomSheetState = ModalBottomSheetState.None,
)
