// Stand-in for the consent SDK's log level (not served); the app's code names it by the renamed
// Xb.c_2 and logging.LogLevel2.
package com.usercentrics.sdk.models.common

/** How much the consent SDK logs. */
enum class UsercentricsLoggerLevel { NONE, ERROR, WARNING, DEBUG }
