/*
 * Builds an Adjust SDK configuration from an AdjustConfiguration: the super constructor takes the
 * application, app token and environment string, then init sets the app secret, translates the log
 * level, and forwards tracking results to the optional callbacks.
 */
package de.dm.om.omtracking.providers.adjust

import com.adjust.sdk.AdjustConfig
import de.dm.om.omtracking.logger.LogLevel

/**
 * This class is responsible for setting up the Adjust SDK configuration
 * based on the provided AdjustConfiguration object.
 *
 * @param configuration The AdjustConfiguration object containing the necessary configuration.
 */
@Suppress("DEPRECATION")
class ADJConfig(configuration: AdjustConfiguration) : AdjustConfig(
    configuration.application,
    configuration.adjustAppToken,
    configuration.adjustEnvironment.value
) {
    init {
        setAppSecret(
            configuration.adjustSignature.secretId,
            configuration.adjustSignature.info1,
            configuration.adjustSignature.info2,
            configuration.adjustSignature.info3,
            configuration.adjustSignature.info4
        )

        // The when is an expression over every LogLevel constant, so a new constant needs a branch
        // here; NOTICE maps to INFO and CRITICAL to ERROR.
        val logLevel = when (configuration.logLevel) {
            LogLevel.VERBOSE -> com.adjust.sdk.LogLevel.VERBOSE
            LogLevel.DEBUG -> com.adjust.sdk.LogLevel.DEBUG
            LogLevel.INFO -> com.adjust.sdk.LogLevel.INFO
            LogLevel.NOTICE -> com.adjust.sdk.LogLevel.INFO
            LogLevel.WARNING -> com.adjust.sdk.LogLevel.WARN
            LogLevel.CRITICAL -> com.adjust.sdk.LogLevel.ERROR
        }
        setLogLevel(logLevel)

        // Each callback gets the result object's toString text; a null callback skips the report.
        setOnEventTrackingFailedListener {
            configuration.onTrackingFailure?.invoke(it.toString())
        }

        setOnEventTrackingSucceededListener {
            configuration.onTrackingSuccess?.invoke(it.toString())
        }
    }
}
