package app.result2

import app.logging.AppLogger
import app.network.errors.toErrorCode
import de.dm.meindm.android.error.ApiError
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.error.FallbackDmException
import java.util.concurrent.CancellationException

/**
 * The outcome of a use case: on success [value] is the result; on error [value] is what the
 * error handler made of it (the dialog to show) and [error] the exception.
 */
class DmResult<T>(
    val status: DmResultStatus,
    val value: Any?,
    val error: Exception? = null,
) {
    enum class DmResultStatus { SUCCESS, ERROR }

    val isSuccess: Boolean get() = status == DmResultStatus.SUCCESS
    val isFailure: Boolean get() = status == DmResultStatus.ERROR

    companion object {
        /** The error codes seen so far, as "group-code" (e.g. "206-50"), newest last. */
        val errorCodes = mutableListOf<String>()

        fun <T> success(value: T): DmResult<T> = DmResult(DmResultStatus.SUCCESS, value)

        fun addErrorCode(errorGroup: ApiError, code: String) {
            synchronized(errorCodes) { errorCodes += "${errorGroup.code}-$code" }
        }

        /**
         * Runs [block] as the use cases do (e.g. GetCartUseCase): its value as a SUCCESS result; an
         * [E] as an ERROR result with the dialog [errorHandler] makes of it, any other failure with
         * its resolveError dialog (written from GetCustomerCodeZalmeLiaDataUseCase's call).
         * Cancellation is rethrown.
         */
        suspend inline fun <reified E : DmException, T> runDmCatching(errorHandler: ErrorHandler<E>, block: () -> T): DmResult<T> =
            try {
                success(block())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val dm = e as? DmException ?: FallbackDmException(e)
                val code = dm.exception.toErrorCode()
                addErrorCode(dm.dmErrorGroup, code)
                val combinedErrorCode = "${dm.dmErrorGroup.code}-$code"
                if (dm is E) {
                    DmResult(DmResultStatus.ERROR, errorHandler.handleError(dm, combinedErrorCode), dm)
                } else {
                    AppLogger.logError("DmResult", "Type E : DmException (${E::class}) was expected, but got another exception.", dm)
                    DmResult(DmResultStatus.ERROR, errorHandler.resolveError(combinedErrorCode), dm)
                }
            }
    }
}
