/*
 * Adds a scanned code to the cart after a short pause, using the view model's use case, camera
 * action and current store id. On success it tracks the returned product and marks the scan with
 * the cart prompt; on failure it tracks the scanned code and shows the returned error state. Both
 * outcomes reset the last scanned GTIN, and all state is read from and written back to the shared
 * view model.
 */
package app.zalmelia

import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.errorcompose.VisibleErrorState
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaAddProductException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class AddProductErrorHandler(
    private val viewModel: ZalmeLiaViewModel,
    private val scanCode: String
) {

    suspend fun invoke() {
        // If the coroutine is cancelled during this 300 ms pause, no add is attempted.
        delay(300L)

        val addProductAction = viewModel.addProductUseCase
        // The store id is read once, and later changes do not affect this call.
        val storeId = viewModel.uiState.value.storeId

        val result = addProductAction.addProduct(
            viewModel.cameraAction,
            scanCode,
            storeId
        )

        // The checks are independent, so a result flagged as neither is not tracked and leaves the
        // last scanned GTIN unchanged.
        if (result.isSuccessful) {
            val action = result.value
            val product = action.product
            val productAmount = product.quantity
            val productName = product.title
            // Success is tracked with the returned product's GTIN rather than with scanCode.
            viewModel.trackAddProduct(
                productGtin = product.gtin,
                productName = productName,
                productQuantity = productAmount,
                true,
            )
            viewModel.uiState.update {
                it
                    .copy(
                        scannedProduct = true,
                        promptConfig = viewModel.cartPromptConfig
                    )
            }
            viewModel.setLastScannedGtin(null)
        }
        if (result.isUnsuccessful) {
            // Both casts throw if the failed result carries a different type.
            val dialogState = result.value as VisibleErrorState
            val exception = result.exception as DmException
            // Only ZalmeLiaAddProductException supplies a product title; other errors are tracked
            // with a null name.
            val addProductException = when (exception) {
                is ZalmeLiaAddProductException -> {
                    exception
                }

                else -> {
                    null
                }
            }
            // Failure is tracked with the raw scanned code and no quantity.
            viewModel.trackAddProduct(
                productGtin = scanCode,
                productName = addProductException?.productTitle,
                productQuantity = null,
                false,
            )
            viewModel.uiState.update {
                it
                    .copy(
                        showError = true,
                        error = dialogState
                    )
            }
            viewModel.setLastScannedGtin(null)
        }
    }
}
