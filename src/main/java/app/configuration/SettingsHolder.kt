package app.configuration

import app.config.dm.DiProperty
import app.tenant.TenantManager
import kotlinx.coroutines.flow.MutableSharedFlow

/** The app's UI language: the tenant it follows, and the language tag applied last. */
internal class SettingsHolder {
    val tenantManager: TenantManager by DiProperty()

    val languageFlow = MutableSharedFlow<String>(replay = 1)
}
