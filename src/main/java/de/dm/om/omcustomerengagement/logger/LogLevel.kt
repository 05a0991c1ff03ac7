/*
 * Six logging severity levels, declared from VERBOSE up to CRITICAL.
 */
package de.dm.om.omcustomerengagement.logger

enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    NOTICE,
    WARNING,
    CRITICAL
}
