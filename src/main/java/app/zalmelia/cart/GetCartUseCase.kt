package app.zalmelia.cart

import app.cart.Cart
import app.config.dm.DiContainer
import app.logging.AppLogger
import app.network.errors.toErrorCode
import app.cart4.CartRepository
import app.result2.DialogState
import app.result2.ErrorHandler
import app.result2.DmResult
import app.util.CodeJoiner
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.error.FallbackDmException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaGetCartException
import io.ktor.client.plugins.ResponseException
import java.util.concurrent.CancellationException

class GetCartUseCase {

    /** Cart repository used to load cart data, resolved through DI. */
    private val cartRepository: CartRepository by DiContainer.inject()

    /**
     * Loads the cart for the given [gtin].
     *
     * Wraps the repository call and converts exceptions to [DmResult], mapping
     * known [DmException] types to the appropriate error display via [errorHandler].
     *
     * @param errorHandler Error handler for mapping exceptions to dialog state.
     * @param gtin Identifier the repository loads the cart for.
     * @return [DmResult] with the loaded [Cart] on success or an error state on failure.
     */
    suspend fun loadCart(errorHandler: ErrorHandler<ZalmeLiaGetCartException>, gtin: String): DmResult<Cart> {
        // The also block runs after whichever branch built the result, success included, but acts
        // only on error results.
        return try {
            val cart = cartRepository.loadCart(gtin)
            DmResult.success(cart)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not reported as an error result. This catch
            // must stay above catch (Exception), since CancellationException is an Exception too.
            throw e
        } catch (e: DmException) {
            val genericErrorCode = e.exception.toErrorCode()
            DmResult.addErrorCode(e.dmErrorGroup, genericErrorCode)
            // Joins the error group's code and the generic code with a "-" separator. The result
            // is what the error handler resolves.
            val combinedErrorCode = CodeJoiner.join(
                e.dmErrorGroup.code,
                "-",
                genericErrorCode
            )

            DmResult(
                DmResult.DmResultStatus.ERROR,
                if (e is ZalmeLiaGetCartException) {
                    errorHandler.handleError(e, combinedErrorCode)
                } else {
                    AppLogger.logError(
                        "DmResult",
                        "Type E : DmException (${ZalmeLiaGetCartException::class}) was expected, but got another exception. This should not happen. Did you wrap your Exception with a custom DmException as expected?",
                        e
                    )
                    errorHandler.resolveError(combinedErrorCode)
                },
                e
            )
        } catch (e: Exception) {
            // Wrap non-DmException in FallbackDmException and map it using the generic ErrorHandler path.
            val fallback = FallbackDmException(e)
            val genericErrorCode = fallback.exception.toErrorCode()
            DmResult.addErrorCode(fallback.dmErrorGroup, genericErrorCode)
            val combinedErrorCode = CodeJoiner.join(
                fallback.dmErrorGroup.code,
                "-",
                genericErrorCode
            )
            AppLogger.logError(
                "DmResult",
                "Type E : DmException (${ZalmeLiaGetCartException::class}) was expected, but got another exception. This should not happen. Did you wrap your Exception with a custom DmException as expected?",
                fallback
            )
            DmResult(
                DmResult.DmResultStatus.ERROR,
                errorHandler.resolveError(combinedErrorCode),
                fallback
            )
        }.also { result ->
            if (result.isFailure) {
                val errorState = result.value as DialogState
                // Both catch branches build their error results from a DmException value, and this
                // cast relies on that.
                val error = result.error as DmException
                val rawException = error.exception

                // Only HTTP response failures are looked at. Any other error leaves the cart state
                // as it is.
                if (rawException is ResponseException) {
                    // This is the numeric HTTP status. For example, 404 resets the state, while
                    // 502 keeps it unchanged.
                    val code = rawException.response.status.value
                    // Reset the cart state unless the server answered with 502.
                    if (code != 502) {
                        with(cartRepository) { mutableCartState.value = cartState }
                    }
                }
            }
        }
    }
}
