/*
 * Routes app log calls to a Datadog logger and, for warnings and worse, to Android logcat. The
 * many public overloads all funnel into the private log, which stamps a German-locale timestamp,
 * merges the caller's attributes and picks outputs by level. Debug and info entries reach Datadog
 * only when doLog is true, while warnings, errors and any other level always go to both outputs.
 * buildType and appVersion must be assigned before the first log call or logger access, because
 * the lazy logger reads them while it is built.
 */
package app.logging

import android.util.Log
import com.datadog.android.log.Logger
import java.text.DateFormat
import java.util.Date
import java.util.Locale

object AppLogger {
    /**
     * Each is read only once, when the lazy logger is built, so reassigning them later leaves the
     * existing tag and attribute unchanged.
     */
    lateinit var buildType: String
    lateinit var appVersion: String

    val logger: Logger by lazy {
        // Logcat output is turned off here, so the explicit Log calls in log are the only logcat
        // path.
        val datadogLogger = Logger.Builder()
            .setService("example-app-android")
            .setNetworkInfoEnabled(true)
            .setBundleWithTraceEnabled(true)
            .setBundleWithRumEnabled(true)
            .setLogcatLogsEnabled(false)
            .setRemoteSampleRate(100f)
            .build()

        datadogLogger.addTag("service", "example-app-android")
        datadogLogger.addTag("scope", "exampleapp")
        datadogLogger.addTag("build_type", buildType)
        datadogLogger.addAttribute("version", appVersion)

        datadogLogger
    }

    fun debug(
        tag: String,
        msg: String,
        e: Exception? = null,
        doLog: Boolean = false,
        logEntryOptions: LogEntryOptions.Debug? = null,
    ) {
        log(Log.DEBUG, tag, msg, e, doLog, logEntryOptions)
    }

    fun logError(
        tag: String,
        msg: String,
        e: Throwable? = null,
        logEntryOptions: LogEntryOptions? = null,
    ) {
        log(Log.ERROR, tag, msg, e, true, logEntryOptions)
    }

    fun info(
        tag: String,
        message: String,
        e: Exception? = null,
        doLog: Boolean = false,
        logEntryOptions: LogEntryOptions? = null,
    ) {
        log(Log.INFO, tag, message, e, doLog, logEntryOptions)
    }

    fun error(tag: String, message: String, e: Throwable? = null) = logError(tag, message, e)

    /**
     * Only the entry's attributes are kept, and they travel as options with no throwable.
     */
    fun logError(tag: String, msg: String, entry: LogEntry) = logError(tag, msg, null, LogEntryOptions(entry.attributes))

    fun i(tag: String, msg: String) = info(tag, msg)

    fun e(tag: String, msg: String, e: Throwable? = null) = logError(tag, msg, e)

    fun logError(tag: String, message: String, t: Throwable?) = logError(tag, message, t, null)

    /**
     * exception has a default but comes before a required parameter, so callers who skip it must
     * name logEventCategory.
     */
    fun logError(tag: String, message: String, exception: Throwable? = null, logEventCategory: LogEntry) =
        logError(tag, message, exception, LogEntryOptions(logEventCategory.attributes))

    fun logWarning(tag: String, msg: String, e: Throwable? = null) = warn(tag, msg, e)

    fun logInfo(tag: String, msg: String) = info(tag, msg)

    fun logDebug(tag: String, msg: String) = debug(tag, msg)

    /** The same logger, for callers that reach it as AppLogger.instance. */
    val instance: AppLogger
        get() = this

    /**
     * The lambda is invoked at once, even though debug then drops the entry by default.
     */
    fun d(tag: String, msg: () -> String) = debug(tag, msg())

    fun warn(
        tag: String,
        msg: String,
        e: Throwable? = null,
        logEntryOptions: LogEntryOptions? = null,
    ) {
        log(Log.WARN, tag, msg, e, true, logEntryOptions)
    }

    private fun log(
        level: Int,
        tag: String,
        msg: String,
        e: Throwable?,
        doLog: Boolean,
        logEntryOptions: LogEntryOptions?,
    ) {
        // This runs on every call, before the level check, so even dropped debug and info entries
        // pay for the formatting.
        val systemTime = DateFormat.getDateTimeInstance(
            DateFormat.FULL,
            DateFormat.FULL,
            Locale.GERMAN
        ).format(Date())
        val systemAttributes = mapOf("system_time" to systemTime)

        // A null options object falls back to an empty map, which keeps the logcat message without
        // a suffix.
        val datadogAttributes = logEntryOptions?.attributes ?: emptyMap()
        // Example: msg "x" with attributes a=1 gives the logcat text "x
        // (additionalDatadogAttributes = [a=1])", while Datadog still gets plain "x" plus the map.
        val message = if (datadogAttributes.isEmpty()) {
            msg
        } else {
            "$msg (additionalDatadogAttributes = ${datadogAttributes.entries})"
        }

        // On a key clash the right-hand map wins, so a caller-supplied system_time is replaced by
        // the generated one.
        @Suppress("LocalVariableName")
        val all_attributes = datadogAttributes + systemAttributes
        // Verbose, debug and info entries go to Datadog only, never to logcat.
        when (level) {
            Log.VERBOSE -> {
                if (doLog) logger.v(
                    message = msg,
                    throwable = e,
                    attributes = all_attributes,
                )
            }

            Log.DEBUG -> {
                if (doLog) logger.d(
                    message = msg,
                    throwable = e,
                    attributes = all_attributes,
                )
            }

            Log.INFO -> {
                if (doLog) {
                    logger.i(
                        message = msg,
                        throwable = e,
                        attributes = all_attributes,
                    )
                }
            }

            Log.WARN -> {
                Log.w(tag, message, e)
                logger.w(
                    message = msg,
                    throwable = e,
                    attributes = all_attributes,
                )
            }

            Log.ERROR -> {
                Log.e(tag, message, e)
                logger.e(
                    message = msg,
                    throwable = e,
                    attributes = all_attributes,
                )
            }

            else -> {
                // Any level not matched above, including ASSERT, goes through wtf on both outputs.
                Log.wtf(tag, message, e)
                logger.wtf(
                    message = msg,
                    throwable = e,
                    attributes = all_attributes,
                )
            }
        }
    }

    /**
     * info is called with doLog false, so the INFO branch drops the entry and this call sends
     * nothing.
     */
    fun logInfo(tag: String, msg: String, options: LogEntry) = info(tag, msg, logEntryOptions = LogEntryOptions(options.attributes))

    /**
     * Unlike logInfo, this always sends, because warn ignores doLog.
     */
    fun logWarning(tag: String, msg: String, options: LogEntry) = warn(tag, msg, logEntryOptions = LogEntryOptions(options.attributes))
    /**
     * This passes doLog false, so the VERBOSE branch sends nothing.
     */
    fun v(tag: String, msg: String) = log(Log.VERBOSE, tag, msg, null, false, null)

    /** A debug entry (dropped like [debug] unless logged on purpose), for callers that use log(tag, msg). */
    fun log(tag: String, msg: String, e: Throwable? = null) = log(Log.DEBUG, tag, msg, e, false, null)

    fun d(tag: String, msg: String) = debug(tag, msg)

    fun i(tag: String, msg: () -> String) = info(tag, msg())

    /** Error, warning and info entries with the attributes of [attributes] (e.g. [LogEntry.Attributes]). */
    fun error(tag: String, message: String, attributes: LogEntry) = logError(tag, message, attributes)

    fun warn(tag: String, msg: String, attributes: LogEntry) = logWarning(tag, msg, attributes)

    fun info(tag: String, message: String, attributes: LogEntry) = logInfo(tag, message, attributes)

    /**
     * The attributes are wrapped in the Debug options type, but doLog stays false, so nothing is
     * sent.
     */
    fun debug(tag: String, msg: String, attributes: LogEntry) = debug(tag, msg, null, false, LogEntryOptions.Debug(attributes.attributes))
}
