/*
 * Sets up logging and RUM on the shared SDK core and keeps them in step with the current tenant.
 * initLogs registers a logs feature and global attributes. initRum builds a configuration, checks
 * the core, registers the feature, wires an event pipeline into the shared monitor registry,
 * reports any unsent ANR exit and starts the session. syncTenant re-runs them on each tenant
 * emission.
 */
package rum

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.datadog.android.rum.DdRumContentProvider
import coreapi.InternalSdkCore
import coreimpl.ExtendedSdkCore
import dataflow.RumDataFlow
import headers.Injector
import interactions.TouchInteractionPredicate
import logevents.LogEventCollector
import logfeature.LogsFeature
import logs.GlobalAttributes
import logs.LogsConfiguration
import rumapi.DuplicateMonitorMessage
import rumapi.EmptyAppIdMessage
import rumapi.ExistingRumMessage
import rumapi.NoSdkMessage
import rumapi.RumMonitorRegistry
import rumapi.RumSessionConfig
import rumevents.RumSettings
import rumfeature.AnrReadFailedMessage
import rumfeature.AnrReportTask
import rumfeature.RumFeature
import rumlogging.RumLogger
import rumpipeline.RumEventPipeline
import sampling.SampleRate
import sdk.SdkCoreProvider
import sdkapi.SdkLogging
import tasks.TaskRunner
import telemetry.TelemetryConfigurationFilter
import app.tenant.TenantManager
import tracking.TouchTargetProvider
import tracking.ViewTrackingStrategy

class RumManager {
    private val tenantRepository: TenantManager by Injector.inject()
    /**
     * Not set by this class; syncTenant reads it on each emission to decide whether initRum runs
     * too.
     */
    var initialized = false

    fun initLogs(versionCode: Int, uniqueIdentifier: String) {
        val logEventCollector = LogEventCollector<Any>()
        val logsConfiguration = LogsConfiguration(logEventCollector)
        // The unchecked cast throws if the provider's core is not an InternalSdkCore, unlike
        // initRum, which checks the type and logs.
        val sdkCore = SdkCoreProvider.getInstance(null) as InternalSdkCore
        sdkCore.registerFeature(LogsFeature(sdkCore, logEventCollector))

        GlobalAttributes.addAttribute("1023313308", "dm-costcenter")
        GlobalAttributes.addAttribute("ateam", "team")
        GlobalAttributes.addAttribute("30d", "retention")
        GlobalAttributes.addAttribute(tenantRepository.tenantOrDefault, "tenant")
        GlobalAttributes.addAttribute(tenantRepository.tenantCode, "country_code")
        GlobalAttributes.addAttribute(uniqueIdentifier, "unique_identifier")
        GlobalAttributes.addAttribute(versionCode, "version_code")
    }

    fun initRum(uniqueIdentifier: String) {
        // Starts from the default configuration with a view tracking strategy built from null.
        // Successive copies then add an empty touch-target list, the interaction predicate and the
        // telemetry filter.
        var configuration = RumFeature.DEFAULT_CONFIGURATION.copy(
                viewTrackingStrategy = ViewTrackingStrategy(null),
        )
        val touchTargetExtraAttributesProviders = arrayOf<TouchTargetProvider>()
        val interactionPredicate = TouchInteractionPredicate()
        configuration = configuration.copy(
                touchTargetExtraAttributesProviders = touchTargetExtraAttributesProviders.toList(),
                interactionPredicate = interactionPredicate,
        ).copy(
                telemetryConfigurationFilter = TelemetryConfigurationFilter(),
        )

        // an additional config entry may override the telemetry configuration sample rate
        val configuredSampleRate = configuration.additionalConfig["_dd.telemetry.configuration_sample_rate"]
        // Only numeric values count: an Int 20 becomes 20f, while a String "20" or a missing key
        // gives null and keeps the default rate.
        val telemetryConfigurationSampleRate = (configuredSampleRate as? Number)?.toFloat()
        if (telemetryConfigurationSampleRate != null) {
            configuration = configuration.copy(
                    telemetryConfigurationSampleRate = telemetryConfigurationSampleRate,
            )
        }
        val rumConfiguration = RumSessionConfig(configuration)

        val sdkCore = SdkCoreProvider.getInstance(null)
        // The checks run in order and stop at the first hit: no extended core, then a blank
        // application id, then an already registered rum feature. Only when all three pass are a
        // new feature and pipeline built.
        if (sdkCore !is ExtendedSdkCore) {
            val logger = (sdkCore as? InternalSdkCore)?.logger ?: SdkLogging.DEFAULT
            logger.log(SdkLogging.Level.ERROR, SdkLogging.Target.USER, NoSdkMessage)
        } else if (APPLICATION_ID.isBlank()) {
            sdkCore.logger.log(SdkLogging.Level.ERROR, SdkLogging.Target.USER, EmptyAppIdMessage)
        } else if (sdkCore.getFeature("rum") != null) {
            sdkCore.logger.log(SdkLogging.Level.WARN, SdkLogging.Target.USER, ExistingRumMessage)
        } else {
            val internalCore = sdkCore as InternalSdkCore
            val rumFeature = RumFeature(internalCore, configuration)
            sdkCore.registerFeature(rumFeature)

            val rumLogger = RumLogger(sdkCore.logger)
            val sampleRate = rumFeature.sampleRate
            val featureProvider = rumFeature.featureProvider
            val handler = Handler(Looper.getMainLooper())
            val dataFlow = RumDataFlow(
                    sdkCore,
                    SampleRate(rumFeature.eventSampleRate),
                    SampleRate(rumFeature.configurationSampleRate),
                    rumLogger,
            )
            val encoder = sdkCore.encoder
            val primaryVitalMonitor = rumFeature.primaryVitalMonitor
            val secondaryVitalMonitor = rumFeature.secondaryVitalMonitor
            val tertiaryVitalMonitor = rumFeature.tertiaryVitalMonitor
            val backgroundTrackingEnabled = rumFeature.backgroundTrackingEnabled
            val anrDetectorConfig = rumFeature.anrDetectorConfig
            val executorService = sdkCore.createExecutorService("rum-pipeline")
            val pipeline = RumEventPipeline(
                    sdkCore,
                    sampleRate,
                    backgroundTrackingEnabled,
                    featureProvider,
                    handler,
                    dataFlow,
                    rumLogger,
                    encoder,
                    primaryVitalMonitor,
                    secondaryVitalMonitor,
                    tertiaryVitalMonitor,
                    anrDetectorConfig,
                    executorService,
            )

            // report the last ANR the system recorded for this process, if any
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val activityManager =
                        rumFeature.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val lastAnrExitInfo = try {
                    // With a null package, pid 0 and max 0, the call returns all recorded exits of
                    // this app, newest first, so the first ANR match is the latest one.
                    activityManager.getHistoricalProcessExitReasons(null, 0, 0)
                            .firstOrNull { it.reason == ApplicationExitInfo.REASON_ANR }
                } catch (e: RuntimeException) {
                    internalCore.logger.log(
                            SdkLogging.Level.ERROR,
                            SdkLogging.Target.MAINTAINER,
                            AnrReadFailedMessage,
                            e,
                    )
                    null
                }
                // Remembers the newest ANR already sent, so each recorded exit is sent only once.
                val anrPrefs = rumFeature.appContext.getSharedPreferences(
                        "rum_anr_reports",
                        Context.MODE_PRIVATE,
                )
                val lastSentAnrTimestamp = anrPrefs.getLong("last_sent_anr_timestamp", 0L)
                // Example: with 1000 stored and the newest ANR at 1500, the code writes 1500 and
                // sends. On the next launch, 1500 is not greater than 1500, so it is skipped. With
                // nothing stored, the default of 0 lets any ANR through.
                if (lastAnrExitInfo != null && lastAnrExitInfo.timestamp > lastSentAnrTimestamp) {
                    // The timestamp is saved before the task is submitted, so a report that fails
                    // to send is not tried again.
                    anrPrefs.edit().putLong("last_sent_anr_timestamp", lastAnrExitInfo.timestamp).apply()
                    TaskRunner.submitSafely(
                            executorService,
                            "Send fatal ANR",
                            internalCore.logger,
                            AnrReportTask(rumFeature, lastAnrExitInfo),
                    )
                }
            }

            val monitors = RumMonitorRegistry.monitors
            // Locking the shared map makes the check and the insert one step against other
            // callers; an existing entry for this core is kept.
            synchronized(monitors) {
                if (monitors.containsKey(sdkCore)) {
                    internalCore.logger.log(SdkLogging.Level.WARN, SdkLogging.Target.USER, DuplicateMonitorMessage)
                } else {
                    monitors[sdkCore] = pipeline
                }
            }

            val isAppInForeground =
                    DdRumContentProvider.a == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            // The start event goes to this pipeline even when the registry kept an earlier one.
            pipeline.handleEvent(RumSettings.Start(isAppInForeground))
        }

        // Runs after every branch, including those that only logged, and looks the monitor up
        // again from the provider instead of using the pipeline above.
        val rumMonitor = RumMonitorRegistry.get(SdkCoreProvider.getInstance(null))
        rumMonitor.addAttribute("unique_identifier", uniqueIdentifier)
        rumMonitor.addAttribute("tenant", tenantRepository.tenantOrDefault)
        rumMonitor.addAttribute("country_code", tenantRepository.tenantCode)
    }

    suspend fun syncTenant(versionCode: Int, uniqueIdentifier: String) {
        // set up logging again (and RUM, once enabled) on every tenant emission
        tenantRepository.tenantFlow.collect {
            this@RumManager.initLogs(
                    versionCode = versionCode,
                    uniqueIdentifier = uniqueIdentifier,
            )

            if (initialized) {
                this@RumManager.initRum(
                        uniqueIdentifier = uniqueIdentifier,
                )
            }
        }
    }

    companion object {
        /**
         * initRum stops with an error log when this is blank.
         */
        private const val APPLICATION_ID = "YOUR_RUM_APPLICATION_ID"
    }
}
