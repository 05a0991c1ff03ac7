package app.result2

import de.dm.meindm.android.error.ApiError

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
    }
}
