/*
 * Holds the cart screen's state in one MutableStateFlow and derives three StateFlows from it: the
 * UI items, the prompt message and the visible error dialog. startCollectors has to run for the
 * screen's lifetime, because it hands the prompt and error flows to the injected collectors and
 * mirrors the repository cart into the state. Quantity changes and removals run in viewModelScope,
 * call the repository with storeId, track the outcome, turn failures into an error dialog through
 * the mappers, and then clear the updating GTIN through the callback.
 */
package app.cart4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaDeleteProductException
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent

import app.config.dm.DiProperty
import app.result2.DialogState

import errormapping.DeleteProductErrorMapper
import errormapping.UpdateProductErrorMapper

import app.ui.message.UiMessage

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * setUpdatingGtin receives the GTIN before a quantity update starts and null once any update or
 * removal finishes.
 */
class CartViewModel(
    private val storeId: String,
    private val setUpdatingGtin: (String?) -> Unit,
    private val collectPromptState: suspend (StateFlow<UiMessage>) -> Unit,
    private val collectVisibleErrorState: suspend (StateFlow<DialogState>) -> Unit,
) : ViewModel() {

    private val cartRepository: CartRepository by DiProperty(CartRepository::class)
    private val appTracker: AppTracker by DiProperty(AppTracker::class)

    /**
     * Both mappers get dismissVisibleError as their dismiss callback, so closing either dialog
     * resets the error in the shared state.
     */
    val dismissVisibleErrorAction = DeleteProductErrorMapper(
        onDismissRequest = ::dismissVisibleError,
    )

    val dismissVisibleErrorFunction = UpdateProductErrorMapper(
        onDismissRequest = ::dismissVisibleError,
    )

    /**
     * Single source of truth for the screen; cart stays null until collectCart receives its first
     * value.
     */
    private val stateFlow = MutableStateFlow(
        CartViewModelState(
            storeId = storeId,
            cart = null,
            prompt = UiMessage.None,
            visibleError = DialogState.NoError,
        ),
    )

    /**
     * Started eagerly with an initial value, so itemsState already holds a value before anything
     * subscribes, and it is recomputed on every state change.
     */
    val itemsState = stateFlow
        .map { it.toUiState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = stateFlow.value.toUiState(),
        )

    private val promptState = stateFlow
        .map { stateFlow.value.prompt }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = stateFlow.value.prompt,
        )

    private val visibleErrorState = stateFlow
        .map { stateFlow.value.visibleError }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = stateFlow.value.visibleError,
        )

    fun trackUpdateAction(
        gtin: String,
        code: String?,
        quantity: Int?,
        action: String,
        success: Boolean,
    ) {
        appTracker.track(
            ZalmeLiaUserActionTrackingEvent.ZalmeLiaUpdateUserAction(
                gtin,
                code,
                quantity?.toString(),
                action,
                success,
            ),
        )
    }

    // Never returns: keeps the state in sync with the repository's cart.
    suspend fun collectCart() {
        // Each emitted cart replaces only the cart field, keeping the current prompt and error.
        cartRepository.cart.collect { cart ->
            stateFlow.update { it.copy(cart = cart) }
        }
    }

    /** Starts the cart and feedback collectors; runs until the screen leaves composition. */
    suspend fun startCollectors() {
        // coroutineScope waits for both launched collectors and collectCart; because collectCart
        // does not return, this suspends until cancelled, which also cancels the two children.
        coroutineScope {
            launch { collectPromptState(promptState) }
            launch { collectVisibleErrorState(visibleErrorState) }
            collectCart()
        }
    }

    fun increaseProductQuantity(gtin: String) = changeQuantity(gtin, +1, "increase")

    fun decreaseProductQuantity(gtin: String) = changeQuantity(gtin, -1, "decrease")

    /** Quantity 1 minus one is a delete, as the backend's PATCH with quantity 0 removes the item. */
    private fun changeQuantity(gtin: String, delta: Int, action: String) {
        // Reads the repository's current cart snapshot; an unknown GTIN does nothing, with no
        // updating flag and no tracking.
        val product = cartRepository.cart.value.products.find { it.gtin == gtin } ?: return
        // Example: quantity 3 with delta -1 gives 2 and an update; quantity 1 with delta -1 gives
        // 0 and goes to deleteProduct, which skips setUpdatingGtin(gtin).
        val quantity = product.quantity + delta
        if (quantity <= 0) return deleteProduct(gtin)
        setUpdatingGtin(gtin)
        viewModelScope.launch {
            try {
                cartRepository.updateProduct(gtin, quantity, storeId)
                trackUpdateAction(gtin, product.title, quantity, action, true)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope is not tracked or shown as a failed
                // update.
                throw e
            } catch (e: DmException) {
                trackUpdateAction(gtin, product.title, quantity, action, false)
                val visibleError = dismissVisibleErrorFunction.handleError(e, e.exception.message)
                // A null result from handleError resets the error to NoError, replacing any dialog
                // shown earlier.
                stateFlow.update { it.copy(visibleError = visibleError ?: DialogState.NoError) }
            }
            // Reached after a success or a handled failure, so the updating indicator is cleared
            // in both cases.
            setUpdatingGtin(null)
        }
    }

    fun deleteProduct(gtin: String) = removeProduct(gtin)

    fun removeProduct(gtin: String) {
        viewModelScope.launch {
            // The title is looked up before deleting, outside the try, so it is still available
            // for the tracking events.
            val title = cartRepository.findProductTitle(gtin)
            try {
                cartRepository.deleteProduct(gtin, storeId)
                appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaRemoveUserAction(gtin, title, true))
            } catch (e: CancellationException) {
                throw e
            } catch (exception: DmException) {
                val visibleError = dismissVisibleErrorAction.handleError(exception, exception.exception.message)
                // Null when the failure is not a ZalmeLiaDeleteProductException; the event is then
                // tracked with a null code.
                val errorCode = (exception as? ZalmeLiaDeleteProductException)?.productTitle
                appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaRemoveUserAction(gtin, errorCode ?: title, false))
                stateFlow.update { it.copy(visibleError = visibleError ?: DialogState.NoError) }
            }
            // Either way nothing is updating any more (the store screen's checkout waits for it).
            setUpdatingGtin(null)
        }
    }

    /**
     * Passed as onDismissRequest to both error mappers.
     */
    private fun dismissVisibleError() {
        stateFlow.update { it.copy(visibleError = DialogState.NoError) }
    }

    companion object
}
