/*
 * Keeps the shared Datadog logger's tenant and country_code attributes in step with the tenant
 * manager's flow. start suspends for as long as the flow is being collected. Each emitted value
 * triggers one update, which also fetches the current tenant code.
 */
package app.logging

import app.tenant.TenantManager
import kotlinx.coroutines.flow.FlowCollector

class TenantCollector(
    private val countryProvider: TenantManager,
) {
    suspend fun start() {
        countryProvider.tenantFlow.collect(TenantEmitter(countryProvider))
    }

    private class TenantEmitter(
        private val countryProvider: TenantManager,
    ) : FlowCollector<String?> {

        override suspend fun emit(value: String?) {
            val countryCode = countryProvider.getTenantCode()
            val logger = AppLogger.logger
            logger.removeAttribute("tenant")
            logger.addAttribute("tenant", value)

            logger.removeAttribute("country_code")
            logger.addAttribute("country_code", countryCode)
        }
    }
}
