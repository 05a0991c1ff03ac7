package de.dm.meindm.android.core.diagnostics.crashreporting

import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import app.integration.AppIntegration
import app.integration.EnvironmentKind
import app.tenant.TenantManager
import de.dm.meindm.android.R
import identity.UuidStore

/**
 * The crash reporting settings of this build (written from SentryConfigurationNativeModule, which
 * hands them to JS): its environment, the project's DSN, the release, the installation's id and
 * the tenant.
 */
class SentryUtil {
    private val appIntegration by DiProperty(AppIntegration::class)
    private val contextProvider by DiProperty(ApplicationContextProvider::class)
    private val tenantManager by DiProperty(TenantManager::class)
    private val uuidStore by DiProperty(UuidStore::class)

    val environment: EnvironmentKind get() = appIntegration.environment()

    fun getEnvironmentName(environment: EnvironmentKind): String = environment.name.lowercase()

    /** The DSN comes with the build (resource sentry_dsn); empty when no project is configured. */
    val dsn: String get() = contextProvider.getApplicationContext().getString(R.string.sentry_dsn)

    val release: String get() = "${appIntegration.packageName()}@${appIntegration.versionName()}+${appIntegration.versionCode()}"

    val uuid: String? get() = uuidStore.getAppUuid()

    val tenant: String? get() = tenantManager.tenantFlow.value
}
