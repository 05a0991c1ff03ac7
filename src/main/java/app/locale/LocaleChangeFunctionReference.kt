/*
 * Function object taking a TenantConfig; each call launches, in ApplicationScope, the view model's
 * logout followed by a switch to that tenant.
 */
package app.locale

import app.coroutines.ApplicationScope
import app.tenant2.TenantConfig
import kotlinx.coroutines.launch

public final class LocaleChangeFunctionReference(private val receiver: LocaleListViewModel) : (TenantConfig) -> Unit {
    public override fun invoke(p1: TenantConfig) {
        val locale = p1
        ApplicationScope.launch {
            receiver.switchTenantAfterLogout(locale.tenant)
        }
    }
}
