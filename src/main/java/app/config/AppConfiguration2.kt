/*
 * Parses ISO 8601 timestamps with milliseconds and a zone offset into Date values, giving null
 * instead of throwing when a string cannot be read.
 */
package app.config

import app.config.dm.DiContainer
import app.logging.AppLogger
import app.configuration.AppConfigurationRepository
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppConfiguration2 {
    private val appConfigurationRepository: AppConfigurationRepository by DiContainer.inject()

    companion object {
        private val TAG = AppConfiguration2::class.java.simpleName

        // Returns null on any parse failure; for example, a string without the milliseconds part
        // throws ParseException, so the result stays null.
        fun parseDate(dateAsString: String): Date? {
            var parsed: Date? = null
            try {
                // ISO 8601 with milliseconds and time zone offset
                var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ROOT)
                parsed = simpleDateFormat.parse(dateAsString)
            } catch (e: ParseException) {
                AppLogger.instance.logError(TAG, "ParseException while converting date string " + dateAsString, e)
            } catch (e: StringIndexOutOfBoundsException) {
                // Short input can surface as this exception instead of ParseException, so it is
                // caught and logged the same way.
                AppLogger.instance.logError(TAG, "Couldn\'t convert date string: " + dateAsString + ", not long enough", e)
            }
            return parsed
        }
    }
}
