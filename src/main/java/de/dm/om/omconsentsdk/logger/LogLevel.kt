package de.dm.om.omconsentsdk.logger

import Xb.c_2

enum class LogLevel(internal val ucLoggerLevel: c_2 = c_2.NONE) {
    /**
     * VERBOSE, DEBUG and INFO all map to the same ucLoggerLevel.
     */
    VERBOSE(c_2.DEBUG),
    DEBUG(c_2.DEBUG),
    INFO(c_2.DEBUG),
    NOTICE(c_2.WARNING),
    WARNING(c_2.WARNING),
    CRITICAL(c_2.ERROR)
}
