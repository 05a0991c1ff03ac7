package app.format

import errors.ErrorEvent

/** Formats errors for the user: the argument of an error message is the error's code, e.g. "42-50". */
object ErrorFormatter {
    fun messageArgument(errorEvent: ErrorEvent): String = errorEvent.errorCode
}
