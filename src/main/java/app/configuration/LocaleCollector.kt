/*
 * Handles each tenant code from a flow by resolving its config, building one language-country tag
 * and applying it through LocaleApplier on the main dispatcher, but only when it differs from the
 * current app locales.
 */
package app.configuration

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.tenant.configFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class LocaleCollector(
    private val settings: SettingsHolder,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null code falls back to the "default" tenant.
        val tenant = configFor(value ?: "default")
        // For language "de" and country "AT" the tag is "de-AT".
        val tags = LocaleListCompat.forLanguageTags("${tenant.language}-${tenant.country}")
        val current: LocaleListCompat = AppCompatDelegate.getApplicationLocales()

        if (tags != current) {
            withContext(Dispatchers.Main) {
                LocaleApplier(tags, current, settings, tenant).run()
            }
        }
    }
}
