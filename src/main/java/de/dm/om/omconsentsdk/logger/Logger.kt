/*
 * Defines a logging contract where implementers supply only log; the six level helpers forward to
 * it with a default tag and a lazily built message carrying the "[Consent]: " prefix.
 */
package de.dm.om.omconsentsdk.logger

public interface Logger {
    public fun log(level: LogLevel, tag: String, message: () -> String)

    /**
     * Passing a lambda lets an implementation skip building the prefixed string for a level it
     * discards.
     */
    public fun critical(tag: String = "OMConsentSDK.Logging", message: String) {
        log(LogLevel.CRITICAL, tag) { message.prefixed }
    }

    public fun debug(tag: String = "OMConsentSDK.Logging", message: String) {
        log(LogLevel.DEBUG, tag) { message.prefixed }
    }

    public fun info(tag: String = "OMConsentSDK.Logging", message: String) {
        log(LogLevel.INFO, tag) { message.prefixed }
    }

    public fun notice(tag: String = "OMConsentSDK.Logging", message: String) {
        log(LogLevel.NOTICE, tag) { message.prefixed }
    }

    public fun verbose(tag: String = "OMConsentSDK.Logging", message: String) {
        log(LogLevel.VERBOSE, tag) { message.prefixed }
    }

    public fun warning(tag: String = "OMConsentSDK.Logging", message: String) {
        log(LogLevel.WARNING, tag) { message.prefixed }
    }
}
