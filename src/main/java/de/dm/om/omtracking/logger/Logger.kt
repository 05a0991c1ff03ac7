package de.dm.om.omtracking.logger

/**
 * Interface defining which functions should be implemented by a Logger implementation that may be used with the tracking SDK.
 *
 */
interface Logger {
    /**
     * Implement this function to output logs,
     * that are enabled on the given [LogLevel] only.
     *
     * @param level to decide which output should receive this [message]
     * @param tag to determine what SDK creates the log
     * @param message text to log
     */
    fun log(level: LogLevel, tag: String, message: () -> String)

    /**
     * use verbose() for the most detailed logs
     */
    fun verbose(tag: String = "OMTracking.Logging", message: String) {
        // The message string is already built by the caller before this lambda captures it, so
        // these helpers save no string work. Call log() directly when building the message is
        // expensive and should depend on the level.
        this.log(level = LogLevel.VERBOSE, tag = tag) { message }
    }

    /**
     * use debug() for logs of interest to developers debugging activations of the SDK or tracking events
     */
    fun debug(tag: String = "OMTracking.Logging", message: String) {
        // Tag defaults to the shared SDK tag when omitted, so callers pass a tag only to tell
        // their own logs apart.
        this.log(level = LogLevel.DEBUG, tag = tag) { message }
    }

    /**
     * use info() for informational logs about tracking
     */
    fun info(tag: String = "OMTracking.Logging", message: String) {
        this.log(LogLevel.INFO, tag) { message }
    }

    /**
     * use notice() for logs about configuration sanity
     */
    fun notice(tag: String = "OMTracking.Logging", message: String) {
        this.log(LogLevel.NOTICE, tag) { message }
    }

    /**
     * use warning() for problems such as events not being tracked
     */
    fun warning(tag: String = "OMTracking.Logging", message: String) {
        this.log(LogLevel.WARNING, tag) { message }
    }

    /**
     * use critical() for the most severe problems
     */
    fun critical(tag: String = "OMTracking.Logging", message: String) {
        this.log(LogLevel.CRITICAL, tag) { message }
    }
}
