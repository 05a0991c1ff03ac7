/*
 * Throwable whose non-null message overrides Throwable's, and whose wrapped exception, which may
 * be null, becomes the cause.
 */
package errors

class WrappedException(override val message: String, wrapped: Exception?) : Throwable(message, wrapped)
