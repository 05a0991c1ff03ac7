// Stand-in for the consent SDK's start options (com.usercentrics.sdk, not served).
package com.usercentrics.sdk

import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

/** Which settings (ucSettingsId) and tenant the SDK serves, and its log level. */
data class UsercentricsOptions(
    val ucSettingsId: String = "",
    val tenantId: String? = null,
    val loggerLevel: UsercentricsLoggerLevel = UsercentricsLoggerLevel.NONE,
)
