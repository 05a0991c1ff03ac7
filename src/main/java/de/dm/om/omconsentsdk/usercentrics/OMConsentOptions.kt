package de.dm.om.omconsentsdk.usercentrics

import com.usercentrics.sdk.UsercentricsOptions
import de.dm.om.omconsentsdk.logger.LogLevel
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

/**
 * NOTE: The default value of the [ucSettingsId] is an empty string.
 */
public data class OMConsentOptions(
    val ucSettingsId: String = "",
    val loggerLevel: LogLevel? = null,
    val tenant: String,
) {

    /**
     * Rebuilt on every access. A null loggerLevel maps to UsercentricsLoggerLevel.NONE.
     */
    internal val ucOptions: UsercentricsOptions
        get() = UsercentricsOptions(
            ucSettingsId = ucSettingsId,
            tenantId = tenant,
            loggerLevel = loggerLevel?.ucLoggerLevel ?: UsercentricsLoggerLevel.NONE,
        )
}
