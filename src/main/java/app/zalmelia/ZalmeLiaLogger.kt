package app.zalmelia

import app.logging.AppLogger
import app.logging.ErrorLogger
import app.logging.LogTree

object ZalmeLiaLogger : ErrorLogger {
    val logTree = LogTree("ZalmeLia")

    override fun logError(tag: String, message: String, e: Throwable?) {
        // Every error goes to AppLogger under the shared ZalmeLia log tree.
        AppLogger.logError(tag, message, e, logTree)
    }
}
