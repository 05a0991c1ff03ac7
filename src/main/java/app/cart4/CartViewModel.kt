package app.cart4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaDeleteProductException
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent

import headers.Injector

import domain.DeleteProductUseCase
import app.zalmelia.cart.GetCartUseCase
import domain.UpdateProductQuantityUseCase

import errorcompose.VisibleErrorState

import errormapping.DeleteProductErrorMapper
import errormapping.UpdateProductErrorMapper

import app.ui.message.UiMessage

import result.DeleteProductResult

import stepper.StepperAction
import stepper.toTrackingName

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CartViewModel(
    private val storeId: String,
    private val setUpdatingGtin: (String?) -> Unit,
    private val collectPromptState: suspend (StateFlow<UiMessage>) -> Unit,
    private val collectVisibleErrorState: suspend (StateFlow<VisibleErrorState>) -> Unit,
) : ViewModel() {

    private val cartRepository: CartRepository by Injector.inject()
    private val getCartUseCase: GetCartUseCase by Injector.inject()
    private val updateProductQuantityUseCase: UpdateProductQuantityUseCase by Injector.inject()
    private val deleteProductUseCase: DeleteProductUseCase by Injector.inject()
    private val appTracker: AppTracker by Injector.inject()

    /**
     * Both mappers share the same dismiss callback, which resets the error to NoErrorState.
     */
    val dismissVisibleErrorAction = DeleteProductErrorMapper(
        dismiss = ::dismissVisibleError,
    )

    val dismissVisibleErrorFunction = UpdateProductErrorMapper(
        dismiss = ::dismissVisibleError,
    )

    private val stateFlow = MutableStateFlow(
        CartViewModelState(
            storeId = storeId,
            cart = null,
            prompt = UiMessage.NoMessage,
            visibleError = VisibleErrorState.NoErrorState,
        ),
    )

    /**
     * Eager sharing starts collecting as soon as the view model exists, and the initial value
     * comes from the current state, so the first read already holds a mapped state.
     */
    val itemsState = stateFlow
        .map { it.toUiState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = stateFlow.value.toUiState(),
        )

    /**
     * The result is a StateFlow, so it emits only when the prompt actually changes, not on every
     * cart or error update.
     */
    private val promptState = stateFlow
        .map { stateFlow.value.prompt }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = stateFlow.value.prompt,
        )

    /**
     * Same as the prompt flow: emits only when the visible error changes.
     */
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
        action: StepperAction,
        success: Boolean,
    ) {
        appTracker.track(
            ZalmeLiaUserActionTrackingEvent.ZalmeLiaUpdateUserAction(
                gtin,
                code,
                quantity?.toString(),
                action.toTrackingName(),
                success,
            ),
        )
    }

    // Never returns: keeps the state in sync with the repository's cart.
    suspend fun collectCart() {
        cartRepository.cart.collect { cart ->
            stateFlow.update { it.copy(cart = cart) }
        }
    }

    fun removeProduct(gtin: String) {
        viewModelScope.launch {
            val result = deleteProductUseCase(dismissVisibleErrorAction, gtin, storeId)
            if (result.isSuccess) {
                // An empty code is tracked when a success value is not
                // DeleteProductResult.Success.
                val code = (result.value as? DeleteProductResult.Success)?.code ?: ""
                appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaRemoveUserAction(gtin, code, true))
            }
            if (result.isFailure) {
                // A failure must carry a VisibleErrorState value and a DmException; anything else
                // throws a ClassCastException here.
                val visibleError = result.value as VisibleErrorState
                val exception = result.exception as DmException
                // Null when the failure is not a ZalmeLiaDeleteProductException; the event is then
                // tracked with a null code.
                val errorCode = (exception as? ZalmeLiaDeleteProductException)?.errorCode
                appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaRemoveUserAction(gtin, errorCode, false))
                stateFlow.update { it.copy(visibleError = visibleError) }
                // Only the failure path resets the updating GTIN.
                setUpdatingGtin(null)
            }
        }
    }

    private fun dismissVisibleError() {
        stateFlow.update { it.copy(visibleError = VisibleErrorState.NoErrorState) }
    }

    companion object
}
