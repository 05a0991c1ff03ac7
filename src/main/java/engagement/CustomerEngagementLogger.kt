package engagement

import app.logging.AppLogger
import de.dm.om.omcustomerengagement.logger.LogLevel
import de.dm.om.omcustomerengagement.logger.Logger

class CustomerEngagementLogger() : Logger {
    private val logger = "CustomerEngagement"

    override fun log(level: LogLevel, tag: String, message: () -> String) {
        // VERBOSE and DEBUG drop the tag and log under "CustomerEngagement".
        when (level) {
            LogLevel.VERBOSE -> AppLogger.v(logger, message())
            LogLevel.DEBUG -> AppLogger.debug(logger, message())
            LogLevel.INFO -> AppLogger.info(tag, message())
            // NOTICE is logged as a warning; CRITICAL as an error.
            LogLevel.NOTICE -> AppLogger.warn(tag, message())
            LogLevel.WARNING -> AppLogger.warn(tag, message())
            LogLevel.CRITICAL -> AppLogger.logError(tag, message())
        }
    }
}
