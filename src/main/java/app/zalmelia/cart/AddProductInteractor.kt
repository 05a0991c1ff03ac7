/*
 * Adds a product to the cart by barcode and turns the outcome into a DmResult holding either the
 * repository's CartAction.AddProduct or a DialogState for an error dialog. The barcode is checked
 * against IntegerPatterns.barcode before the repository is called. Failures split three ways:
 * cancellation is rethrown, a DmException is handed to the caller's AddProductErrorMapper with its
 * joined group and code, and any other Exception is wrapped in FallbackDmException, logged and
 * resolved from its code alone.
 */
package app.zalmelia.cart

import app.barcode.scanner.IntegerPatterns
import app.cart.CartAction
import app.cart4.CartRepository
import app.config.dm.DiProperty
import app.config.source.AddProductErrorMapper
import app.logging.AppLogger
import app.network.errors.ExceptionCodeMapper
import app.result2.DialogState
import app.result2.DmResult
import app.util.CodeJoiner
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.error.FallbackDmException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaAddProductException
import de.dm.meindm.android.scanner.BarcodeInvalidException
import java.util.concurrent.CancellationException

class AddProductInteractor {

    val cartRepository by DiProperty(CartRepository::class)

    suspend fun addProduct(
        errorMapper: AddProductErrorMapper,
        barcode: String,
        campaignId: String?,
    ): DmResult<CartAction.AddProduct, DialogState> {

        return try {

            // Reject barcodes that don't match the accepted pattern
            if (!barcode.matches(IntegerPatterns.barcode)) {
                // Thrown inside the try so an invalid barcode goes through the same
                // ZalmeLiaAddProductException mapping as a failed repository call, and the
                // repository is never called.
                throw ZalmeLiaAddProductException(BarcodeInvalidException(), null, null)
            }

            // Reached only for a matching barcode; the repository's return value becomes the
            // success payload, and anything it throws falls to the catch clauses below.
            DmResult.success(cartRepository.addProduct(barcode, campaignId))
        } catch (exception: CancellationException) {
            // Rethrown so coroutine cancellation reaches the caller; kotlinx.coroutines'
            // CancellationException is this JVM type, and without this clause the Exception branch
            // would turn it into an ERROR result.
            throw exception
        } catch (exception: DmException) {
            // The code comes from the wrapped cause and the group from the DmException itself;
            // both go to DmResult.applyErrorCode and then into resolvedErrorCode.
            val errorCode = ExceptionCodeMapper.toErrorCode(exception.exception)
            DmResult.applyErrorCode(exception.errorGroup, errorCode)
            val resolvedErrorCode: String =
                CodeJoiner.join(exception.errorGroup.code, "-", errorCode)

            // Only ZalmeLiaAddProductException gets exception-specific mapping. Any other
            // DmException is logged and resolved from the joined code alone.
            val dialogState: DialogState = if (exception is ZalmeLiaAddProductException) {
                errorMapper.mapError(exception, resolvedErrorCode)
            } else {
                AppLogger.instance.logError(
                    "DmResult",
                    "Type E : DmException (${ZalmeLiaAddProductException::class}) was expected, but got another exception. This should not happen. Did you wrap your Exception with a custom DmException as expected?",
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
            // Catch clauses are tried in order, so this branch gets every Exception that is
            // neither a cancellation nor a DmException; the wrapper supplies the error group
            // needed to build the same joined code.
            val fallbackException = FallbackDmException(exception)
            val errorCode = ExceptionCodeMapper.toErrorCode(fallbackException.fallbackException)
            DmResult.applyErrorCode(fallbackException.errorGroup, errorCode)
            val resolvedErrorCode: String = CodeJoiner.join(fallbackException.errorGroup.code, "-", errorCode)
            AppLogger.instance.logError(
                "DmResult",
                "Type E : DmException (${ZalmeLiaAddProductException::class}) was expected, but got another exception. This should not happen. Did you wrap your Exception with a custom DmException as expected?",
                fallbackException
            )

            // Unlike the DmException branch, mapError is never used here; the dialog always comes
            // from resolveError.
            DmResult(
                status = DmResult.Status.ERROR,
                data = errorMapper.resolveError(resolvedErrorCode),
                exception = fallbackException,
            )
        }
    }
}
