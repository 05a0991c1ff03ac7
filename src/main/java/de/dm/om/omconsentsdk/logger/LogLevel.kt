/*
 * Maps six log levels onto fewer Usercentrics logger levels.
 */
package de.dm.om.omconsentsdk.logger

import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

/**
 * VERBOSE, DEBUG and INFO all map to Usercentrics DEBUG; NOTICE and WARNING map to WARNING.
 */
enum class LogLevel(internal val ucLoggerLevel: UsercentricsLoggerLevel = UsercentricsLoggerLevel.NONE) {
    VERBOSE(UsercentricsLoggerLevel.DEBUG),
    DEBUG(UsercentricsLoggerLevel.DEBUG),
    INFO(UsercentricsLoggerLevel.DEBUG),
    NOTICE(UsercentricsLoggerLevel.WARNING),
    WARNING(UsercentricsLoggerLevel.WARNING),
    CRITICAL(UsercentricsLoggerLevel.ERROR)
}
