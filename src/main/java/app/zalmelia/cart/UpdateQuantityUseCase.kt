package app.zalmelia.cart

import app.cart.CartAction
import app.cartitem.CartItem
import app.config.dm.DiContainer
import app.cart4.CartRepository
import app.result.UseCaseResult
import app.util.CodeJoiner
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.error.FallbackDmException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaUpdateProductException
import errormapping.UpdateProductErrorMapper
import java.util.concurrent.CancellationException

/**
 * Changes a product's quantity by one step and turns every failure into an error result.
 */
class UpdateQuantityUseCase {

    /** Cart repository, resolved through DI. Used to apply the quantity change. */
    private val cartRepository: CartRepository by DiContainer.inject()

    companion object {
        /**
         * Returns the new quantity after applying [cartItem] (INCREASE or DECREASE) to [quantity].
         */
        fun adjustQuantity(cartItem: CartItem, quantity: Int): Int {
            // There is no else branch, so a new CartItem entry will not compile until it is
            // handled here.
            return when (cartItem) {
                CartItem.INCREASE -> quantity + 1
                CartItem.DECREASE -> quantity - 1
            }
        }
    }

    /**
     * Updates the quantity of the product with the given [gtin] in the cart [cartId]
     * by applying [cartItem] (INCREASE or DECREASE) to the current quantity.
     *
     * Wraps the repository call and converts exceptions to [UseCaseResult] using [errorMapper].
     *
     * @param errorMapper Update-product error mapper for Dm exceptions
     * @param cartItem Adjustment (INCREASE / DECREASE)
     * @param gtin Barcode of the product to update
     * @param cartId Id of the cart
     * @return [UseCaseResult] with [CartAction] on success or an error state on failure.
     */
    suspend fun updateQuantity(
        errorMapper: UpdateProductErrorMapper,
        cartItem: CartItem,
        gtin: String,
        cartId: String
    ): UseCaseResult<CartAction> {
        return try {
            // The new quantity is based on the locally held cart state, not a fresh server read.
            val currentCart = cartRepository.cartStateFlow.value

            // The first product with a matching gtin is used. An unknown gtin throws a plain
            // Exception, which ends up in the fallback branch below.
            val product = currentCart.products.firstOrNull { it.gtin == gtin }
                ?: throw Exception("invalid gtin while updating quantity")

            // Apply CartItem adjustment to current quantity
            val newQuantity = adjustQuantity(cartItem, product.quantity)

            // Sends the absolute new quantity, not the +1/-1 delta.
            val cartAction = cartRepository.updateProduct(gtin, newQuantity, cartId)
            UseCaseResult.success(cartAction)
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates. This catch must stay before catch (Exception).
            throw e
        } catch (e: DmException) {
            val genericErrorCode = app.network.errors.ExceptionCodeMapper.toErrorCode(e.rawException)
            UseCaseResult.attachCode(e.errorGroup, genericErrorCode)
            val combinedErrorCode = CodeJoiner.join(e.errorGroup.code, "-", genericErrorCode)
            UseCaseResult(
                UseCaseResult.Status.ERROR,
                if (e is ZalmeLiaUpdateProductException) {
                    errorMapper.mapError(e, combinedErrorCode)
                } else {
                    app.logging.AppLogger.e(
                        "DmResult",
                        "Type E : DmException (${ZalmeLiaUpdateProductException::class}) was expected, but got another exception. This should not happen. Did you wrap your Exception with a custom DmException as expected?",
                        e
                    )
                    errorMapper.resolveError(combinedErrorCode)
                },
                e
            )
        } catch (e: Exception) {
            // Non-Dm failures, including the unknown-gtin case, are wrapped, always logged, and
            // resolved by the combined code.
            val fallback = FallbackDmException(e)
            val genericErrorCode = app.network.errors.ExceptionCodeMapper.toErrorCode(fallback.fallbackException)
            UseCaseResult.attachCode(fallback.errorGroup, genericErrorCode)
            val combinedErrorCode = CodeJoiner.join(fallback.errorGroup.code, "-", genericErrorCode)
            app.logging.AppLogger.e(
                "DmResult",
                "Type E : DmException (${ZalmeLiaUpdateProductException::class}) was expected, but got another exception. This should not happen. Did you wrap your Exception with a custom DmException as expected?",
                fallback
            )
            UseCaseResult(
                UseCaseResult.Status.ERROR,
                errorMapper.resolveError(combinedErrorCode),
                fallback
            )
        }
    }
}
