/*
 * Applies a tenant's locale list app-wide, then publishes the tenant's language tag on the
 * settings language flow.
 */
package app.configuration

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.tenant2.TenantConfig

internal class LocaleApplier(
    private val requestedLocales: LocaleListCompat,
    private val currentLocales: LocaleListCompat,
    private val store: SettingsHolder,
    private val languageSource: TenantConfig,
) {
    suspend fun run() {
        AppCompatDelegate.setApplicationLocales(requestedLocales)
        // Emitted after the locale switch, so the tag follows the applied locales.
        store.languageFlow.emit(languageSource.getLanguageTag())
    }
}
