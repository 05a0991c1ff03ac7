/*
 * Routes consent SDK log calls to AppLogger by level: INFO goes to info, NOTICE and WARNING go to
 * warn, and CRITICAL goes to logError, while VERBOSE and DEBUG messages are built but not logged.
 */
package consent4

import de.dm.om.omconsentsdk.logger.LogLevel
import de.dm.om.omconsentsdk.logger.Logger
import app.logging.AppLogger

class ConsentLogger : Logger {
    override fun log(level: LogLevel, tag: String, message: () -> String) {
        when (level) {
            LogLevel.VERBOSE  -> message()
            LogLevel.DEBUG    -> message()
            LogLevel.INFO     -> AppLogger.info(tag, message())
            LogLevel.NOTICE   -> AppLogger.warn(tag, message())
            LogLevel.WARNING  -> AppLogger.warn(tag, message())
            LogLevel.CRITICAL -> AppLogger.logError(tag, message())
        }
    }
}
