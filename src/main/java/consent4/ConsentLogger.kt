package consent4

import de.dm.om.omconsentsdk.logger.LogLevel
import de.dm.om.omconsentsdk.logger.Logger
import app.logging.AppLogger
import logging.LogTarget

class ConsentLogger : Logger {
    private val consentLog = LogTarget.TagLogger("Consent")
    override fun log(level: LogLevel, tag: String, message: () -> String) {
        when (level) {
            // VERBOSE and DEBUG messages are built but never reach the app log.
            LogLevel.VERBOSE  -> message()
            LogLevel.DEBUG    -> message()
            LogLevel.INFO     -> AppLogger.info(tag, message())
            // NOTICE is logged as a warning, the same as WARNING.
            LogLevel.NOTICE   -> AppLogger.warning(tag, message(), log = consentLog)
            LogLevel.WARNING  -> AppLogger.warning(tag, message(), log = consentLog)
            LogLevel.CRITICAL -> AppLogger.critical(tag, message(), log = consentLog)
        }
    }
}
