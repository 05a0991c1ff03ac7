/*
 * Marks as checked only the stores whose id matches the chosen one, both in the UI config and in
 * the view model's cartItems. It then writes the rebuilt config into the UI state.
 */
package app.barcode

import app.zalmelia.ZalmeLiaViewModel
import app.stores.EllaRo

class StoreSelectHandler(private val viewModel: ZalmeLiaViewModel) : (String) -> Unit {
    override fun invoke(checkedStoreId: String) {
        // Update store selection state based on user choice
        val uiState = viewModel.uiState
        // For stores A and B with the choice B, A becomes unchecked and B checked; an unknown id
        // leaves every store unchecked.
        val stores = uiState.value.config?.stores?.map { storeInfo ->
            storeInfo.copy(checked = storeInfo.storeId == checkedStoreId)
        }

        val cartItems = viewModel.cartItems?.map {
            it.copy(checked = it.storeId == checkedStoreId)
        }
        viewModel.cartItems = cartItems

        val config = if (stores != null && uiState.value.config != null) {
            EllaRo(stores)
        } else {
            null
        }
        // The config was built from an earlier read and is reused unchanged on every retry.
        do {
            val value = uiState.value
        } while (!uiState.a(value, value.copy(config = config)))
    }
}
