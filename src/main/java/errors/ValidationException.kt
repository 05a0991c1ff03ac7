/*
 * Throwable with only a message and no cause, outside the Exception hierarchy.
 */
package errors

class ValidationException(message: String) : Throwable(message)
