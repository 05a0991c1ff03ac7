/*
 * Routes tracking log calls from the Logger interface to AppLogger according to level. The shared
 * trackingLogger instance serves this package.
 */
package de.dm.meindm.android.tracking

import de.dm.om.omtracking.logger.LogLevel
import de.dm.om.omtracking.logger.Logger

import app.logging.AppLogger
import app.logging.LogEntry
import app.logging.LogEntryOptions

class TrackingLogger : Logger {
    private val datadogAttribute = LogEntryOptions(LogEntry.TagLogger("Tracking").attributes)
    override fun log(level: LogLevel, tag: String, message: () -> String) {
        when (level) {
            LogLevel.VERBOSE -> AppLogger.v(tag, message())
            // DEBUG hands the lambda on unevaluated, while the other levels call message() here.
            LogLevel.DEBUG -> AppLogger.d(tag, message)
            LogLevel.INFO -> AppLogger.i(tag, message())
            // NOTICE and WARNING both map to warn. Only NOTICE, WARNING and CRITICAL carry the
            // Tracking tag attributes.
            LogLevel.NOTICE -> AppLogger.warn(tag, message(), null, datadogAttribute)
            LogLevel.WARNING -> AppLogger.warn(tag, message(), null, datadogAttribute)
            LogLevel.CRITICAL -> AppLogger.logError(tag, message(), null, datadogAttribute)
        }
    }
}

val trackingLogger = TrackingLogger()
