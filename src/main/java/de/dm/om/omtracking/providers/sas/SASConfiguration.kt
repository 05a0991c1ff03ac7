package de.dm.om.omtracking.providers.sas

import android.app.Application

/**
 * Configuration data class for the SAS Tracking Provider.
 *
 * This class holds all necessary configuration parameters for initializing and operating
 * the SAS Tracking Provider. It includes identifiers for the application and tenant,
 * service endpoints, logging preferences, tracking prefixes, and optional callbacks.
 *
 * @property application The Android application instance.
 * @property sasTenantId The tenant ID provided by SAS. Identifies the specific tenant within the SAS platform.
 * @property sasServiceUrl The service URL for SAS tracking. Specifies the endpoint where tracking data is sent.
 * @property sasApplicationId The application ID provided by SAS. Uniquely identifies the application within the SAS environment.
 * @property sasLocationMonitoringEnabled Flag to enable or disable location monitoring.
 * @property sasApplicationVersion The current version of the application.
 * @property sasLogLevel Defines the logging verbosity level for SAS SDK. Controls the detail of logs produced.
 * @property appTrackingPrefix A prefix used to scope the application's tracking parameters.
 * @property onTrackingEventCallback An optional callback invoked when a tracking event is sent.
 */
data class SASConfiguration(
  val application: Application,
  val sasTenantId: String,
  val sasServiceUrl: String,
  val sasApplicationId: String,
  val sasLocationMonitoringEnabled: Boolean,
  val sasApplicationVersion: String,
  val sasLogLevel: SASLogLevel = SASLogLevel.INFO,
  val appTrackingPrefix: String,
  val onTrackingEventCallback: ((String) -> Unit)? = null
)
