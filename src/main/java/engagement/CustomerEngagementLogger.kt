package engagement

import app.logging.AppLogger
import app.logging.LogTarget
import de.dm.om.omcustomerengagement.logger.LogLevel
import de.dm.om.omcustomerengagement.logger.Logger

class CustomerEngagementLogger() : Logger {
    private val logger = LogTarget.Named("CustomerEngagement")

    override fun log(level: LogLevel, tag: String, message: () -> String) {
        // VERBOSE and DEBUG drop the tag.
        when (level) {
            LogLevel.VERBOSE -> AppLogger.verbose(message())
            LogLevel.DEBUG -> AppLogger.debug(message())
            LogLevel.INFO -> AppLogger.info(tag, message())
            // NOTICE is logged as a warning; only these last three levels go to the named target.
            LogLevel.NOTICE -> AppLogger.warning(tag, message(), logger = logger)
            LogLevel.WARNING -> AppLogger.warning(tag, message(), logger = logger)
            LogLevel.CRITICAL -> AppLogger.critical(tag, message(), logger = logger)
        }
    }
}
