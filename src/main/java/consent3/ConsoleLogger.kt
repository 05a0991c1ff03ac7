/*
 * Prints SDK log lines to standard output, filtered by the configured level: exceptions only at
 * DEBUG, throwables as ERROR once the level's ordinal reaches 1, and SDK exceptions as WARNING
 * once it reaches 2.
 */
package consent3

import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import logging.LogLevel

class ConsoleLogger(
    val level: LogLevel,
    writer: LogWriter
) : ErrorLogger {

    override fun logException(message: String, e: Exception?) {
        if (level == LogLevel.DEBUG) {
            log(LogLevel.DEBUG, message, e)
        }
    }

    override fun logUsercentricsError(error: UsercentricsError) {
        val exception = error.a
        logThrowable(exception.a, exception)
    }

    override fun logThrowable(message: String, e: Throwable?) {
        if (level.ordinal >= 1) {
            log(LogLevel.ERROR, message, e)
        }
    }

    override fun logUsercentricsException(message: String, e: UsercentricsException?) {
        if (level.ordinal >= 2) {
            log(LogLevel.WARNING, message, e)
        }
    }

    fun log(messageLevel: LogLevel, message: String, e: Throwable?){
        // Output looks like [USERCENTRICS][ERROR] message, with " | cause: " and the full stack
        // trace appended only when e is non-null.
        println("[USERCENTRICS][${messageLevel.name}] $message${e?.let { " | cause: ${it.stackTraceToString()}" } ?: ""}")
    }

    companion object
}
