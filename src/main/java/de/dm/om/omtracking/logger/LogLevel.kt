package de.dm.om.omtracking.logger

/**
 * LogLevel defines which severity a log will be forwarded to log output
 *
 */
enum class LogLevel {
    /**
     * use verbose() for the most detailed logs
     */
    VERBOSE,
    /**
     * use debug() for logs of interest to developers debugging activations of the SDK or tracking events
     */
    DEBUG,
    /**
     * use info() for informational logs about tracking
     */
    INFO,
    /**
     * use notice() for logs about configuration sanity
     */
    NOTICE,
    /**
     * use warning() to inform about initialisation failures due to missing configuration or to indicate events not being tracked.
     */
    WARNING,
    /**
     * use critical() for the most severe problems
     */
    CRITICAL,
}
