package de.dm.meindm.android.tracking

import de.dm.om.omtracking.logger.LogLevel
import de.dm.om.omtracking.logger.Logger

import app.logging.AppLogger
import app.logging.LogEntry

class TrackingLogger : Logger {
    private val datadogAttribute = LogEntry.TagLogger("Tracking")
    /**
     * message() is evaluated for every level. NOTICE and WARNING share the warning output; only
     * warning-level entries and above carry the "Tracking" tag.
     */
    override fun log(level: LogLevel, tag: String, message: () -> String) {
        when (level) {
            LogLevel.VERBOSE -> AppLogger.v(tag, message())
            LogLevel.DEBUG -> AppLogger.d(tag, message())
            LogLevel.INFO -> AppLogger.i(tag, message())
            LogLevel.NOTICE -> AppLogger.w(tag, message(), null, datadogAttribute)
            LogLevel.WARNING -> AppLogger.w(tag, message(), null, datadogAttribute)
            LogLevel.CRITICAL -> AppLogger.e(tag, message(), null, datadogAttribute)
        }
    }
}

val trackingLogger = TrackingLogger()
