package app.barcode

import app.zalmelia.ZalmeLiaViewModel
import kotlinx.coroutines.flow.update

/*
 * Resets the filter flags of the store selection state.
 */
class ClearFiltersAction(
    private val viewModel: ZalmeLiaViewModel
) : () -> Unit {
    override fun invoke() {
        // Both flags change in one update, so observers never see just one reset.
        viewModel.uiState.update {
            it.copy(
                isFilterActive = false,
                isFilterSheetVisible = false,
            )
        }
    }
}
