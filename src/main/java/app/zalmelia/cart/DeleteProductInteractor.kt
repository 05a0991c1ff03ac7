/*
 * Removes a product from the cart by nullable group and variant ids and turns the outcome into a
 * DmResult holding either the repository's CartAction or a DialogState. The ids are not checked
 * and go straight to CartRepository.deleteProduct. Failures split three ways: cancellation is
 * rethrown, a DmException is handed to the caller's DeleteProductErrorMapper with its joined group
 * and code, and any other Exception is wrapped in FallbackDmException, logged and resolved from
 * its code alone.
 */
package app.zalmelia.cart

import app.cart.CartAction
import app.cart4.CartRepository
import app.config.dm.DiProperty
import app.logging.AppLogger
import app.network.errors.ExceptionCodeMapper
import app.result2.DialogState
import app.result2.DmResult
import app.util.CodeJoiner
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.error.FallbackDmException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaDeleteProductException
import errormapping.DeleteProductErrorMapper
import java.util.concurrent.CancellationException

class DeleteProductInteractor {

    val cartRepository by DiProperty(CartRepository::class)

    suspend fun deleteProduct(
        errorMapper: DeleteProductErrorMapper,
        productGroupId: String?,
        productVariantId: String?,
    ): DmResult<CartAction, DialogState> {

        return try {
            DmResult.success(
                cartRepository.deleteProduct(
                    productGroupId = productGroupId,
                    productVariantId = productVariantId,
                )
            )
        } catch (exception: CancellationException) {
            // This clause must stay ahead of the Exception clause, or cancelling the calling
            // coroutine would be reported as a failed delete.
            throw exception
        } catch (exception: DmException) {
            // The code comes from the wrapped cause and the group from the DmException, so the
            // joined code puts the group first and then the code.
            val errorCode = ExceptionCodeMapper.toErrorCode(exception.exception)
            DmResult.applyErrorCode(exception.errorGroup, errorCode)
            val resolvedErrorCode: String =
                CodeJoiner.join(exception.errorGroup.code, "-", errorCode)

            // Only ZalmeLiaDeleteProductException gets exception-specific mapping. Other
            // DmExceptions are logged and resolved from the joined code alone.
            val dialogState: DialogState = if (exception is ZalmeLiaDeleteProductException) {
                errorMapper.mapError(exception, resolvedErrorCode)
            } else {
                AppLogger.instance.logError(
                    "DmResult",
                    "Type E : DmException (${ZalmeLiaDeleteProductException::class}) was expected, but got another exception. This should not happen. Did you wrap your Exception with a custom DmException as expected?",
                    exception
                )
                errorMapper.resolveError(resolvedErrorCode)
            }

            DmResult(
                status = DmResult.Status.ERROR,
                data = dialogState,
                exception = exception,
            )
        } catch (exception: Exception) {
            // Catches every remaining Exception; the wrapper supplies an error group so this
            // branch can build a joined code the same way as the DmException branch.
            val fallbackException = FallbackDmException(exception)
            val errorCode = ExceptionCodeMapper.toErrorCode(fallbackException.fallbackException)
            DmResult.applyErrorCode(fallbackException.errorGroup, errorCode)
            val resolvedErrorCode: String =
                CodeJoiner.join(fallbackException.errorGroup.code, "-", errorCode)
            AppLogger.instance.logError(
                "DmResult",
                "Type E : DmException (${ZalmeLiaDeleteProductException::class}) was expected, but got another exception. This should not happen. Did you wrap your Exception with a custom DmException as expected?",
                fallbackException
            )

            // The result carries the wrapper, not the caught exception; the caught exception stays
            // reachable as fallbackException.
            DmResult(
                status = DmResult.Status.ERROR,
                data = errorMapper.resolveError(resolvedErrorCode),
                exception = fallbackException,
            )
        }
    }
}
