package activation

import errorcodes.ErrorCode

/** A screen that shows the error of a refused coupon activation. */
interface ActivationErrorHandler {
    fun onActivationError(errorCode: ErrorCode?)
}
