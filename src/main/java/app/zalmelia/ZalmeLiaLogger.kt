package app.zalmelia

import app.logging.AppLogger
import app.logging.LogEntry

/** Scan & Go's error log: AppLogger entries tagged with the ZalmeLia logger name. */
object ZalmeLiaLogger {
    val logTree = LogEntry.TagLogger("ZalmeLia")

    fun logError(tag: String, message: String, e: Throwable?) {
        // Every error goes to AppLogger under the shared ZalmeLia log tree.
        AppLogger.logError(tag, message, e, logTree)
    }
}
