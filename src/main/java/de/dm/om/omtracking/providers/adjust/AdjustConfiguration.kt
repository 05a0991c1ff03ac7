package de.dm.om.omtracking.providers.adjust

import android.app.Application
import de.dm.om.omtracking.logger.LogLevel

/**
 * This class is used to configure the Adjust SDK with the necessary
 * settings and credentials for tracking.
 *
 * @param application The current application context.
 * @param adjustAppToken The app token provided by Adjust.
 * @param adjustSignature The app secret signature passed to the Adjust SDK.
 * @param adjustEnvironment The environment in which the app is running (either production or sandbox).
 * @param logLevel The level of logging for the Adjust SDK.
 * @param onTrackingSuccess A callback function that is invoked when an Adjust event is tracked successfully.
 * @param onTrackingFailure A callback function that is invoked when an Adjust event fails to be tracked.
 */
data class AdjustConfiguration(
    val application: Application,
    val adjustAppToken: String,
    val adjustSignature: AdjustSignature,
    val adjustEnvironment: AdjustEnvironment,
    val logLevel: LogLevel = LogLevel.INFO,
    val onTrackingFailure: ((String) -> Unit)? = null,
    val onTrackingSuccess: ((String) -> Unit)? = null,
)
