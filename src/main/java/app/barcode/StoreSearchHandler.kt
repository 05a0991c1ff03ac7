/*
 * Writes a search query into the view model's UI state and, for a non-empty query, narrows the
 * configured store results, showing the bottom sheet when none match; each change is its own
 * update on the same flow.
 */
package app.barcode

import app.zalmelia.EllaRo
import app.zalmelia.ZalmeLiaViewModel
import kotlinx.coroutines.flow.update
import java.util.Locale

/*
 * Handles store list search queries.
 */
class StoreSearchHandler(
    private val viewModel: ZalmeLiaViewModel
) : (String) -> Unit {
    override fun invoke(searchString: String) {
        val zalmeLiaViewModelFlow = viewModel.uiState
        zalmeLiaViewModelFlow.update {
            it.copy(
                searchString = searchString,
            )
        }
        // Runs before every query, empty or not; an empty query then calls publishCartItems
        // instead of filtering.
        viewModel.copyCartItems()

        // Example: "1234" matches store number "12 34" once spaces are removed; number tests are
        // case-sensitive, while city and name tests ignore case.
        if (searchString.isEmpty()) {
            viewModel.publishCartItems()
        } else {
            // matches by store number (with or without spaces), city or name
            val filteredResults = zalmeLiaViewModelFlow.value.config?.results
                ?.filter { item ->
                    item.store.number.contains(searchString) ||
                            item.store.number.replace(" ", "").contains(searchString) ||
                            item.store.city.lowercase(Locale.ROOT).contains(searchString.lowercase(Locale.ROOT)) ||
                            item.store.name.lowercase(Locale.ROOT).contains(searchString.lowercase(Locale.ROOT))
                }
            // When nothing matches, the old config stays and only the bottom sheet is shown.
            if (filteredResults != null && filteredResults.isEmpty()) {
                zalmeLiaViewModelFlow.update {
                    it.copy(
                        isBottomSheetVisible = true
                    )
                }
            } else {
                // At least one store matches here (no match is handled above).
                val noResults: Boolean = filteredResults?.isEmpty() == true
                // Null results, from a missing config or results list, leave everything but the
                // stored query unchanged.
                if (filteredResults != null) {
                    zalmeLiaViewModelFlow.update {
                        it.copy(
                            config = if (it.config != null) EllaRo(filteredResults) else null,
                            isBottomSheetVisible = false,
                            hasNoResults = noResults
                        )
                    }
                }
            }
        }
    }
}
