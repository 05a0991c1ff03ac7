/*
 * Runs as the repository's launched block, collecting the tenant flow for as long as that flow
 * stays active. Each emitted code, with null read as "default", reloads the repository's
 * configuration, then launches FlagSetter to notify consumers and logs the new configuration.
 */
package app.configuration

import app.coroutines.ApplicationScope
import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LoadConfigurationOnTenantChange(val repository: AppConfigurationRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.tenantRepository.getTenantFlow().collect { tenantCode ->
            // loading new configuration
            repository.currentConfiguration =
                repository.configurationLoader.loadConfiguration(tenantCode ?: "default")

            // notifying consumers about the change
            ApplicationScope.scope.launch { FlagSetter(repository).run() }

            AppLogger.debug(AppConfigurationRepository.TAG, "Loaded new configuration for tenant $tenantCode:\n${repository.currentConfiguration}")
        }
    }
}
