/*
 * Handles a locale pick. Picking the current tenant marks the state finished. A different tenant
 * is switched to directly when directTenantSwitch is set; otherwise it is stored as newLocale in
 * the state.
 */
package app.locale

import app.tenant2.TenantConfig
import kotlinx.coroutines.flow.update

public final class LocaleSelectedFunctionReference(private val receiver: LocaleListViewModel) : (TenantConfig) -> Unit {
    public override fun invoke(p1: TenantConfig) {
        val newLocale = p1
        if (newLocale.tenant != receiver.tenantRepository.getTenantOrDefault()) {
            if (receiver.directTenantSwitch) {
                receiver.switchTenant(newLocale.tenant)
            } else {
                receiver.stateFlow.update { it.copy(newLocale = newLocale) }
            }
        } else {
            receiver.stateFlow.update { it.copy(finished = true) }
        }
    }
}
