package app.tenant

import app.logging.AppLogger
import app.tenant2.HungaryTenant
import app.tenant2.ItalyTenant
import app.tenant2.LanguageAustria
import app.tenant2.LanguageBosnia
import app.tenant2.LanguageBulgaria
import app.tenant2.LanguageCroatia
import app.tenant2.LanguageCzechia
import app.tenant2.LanguageGermany
import app.tenant2.LanguagePoland
import app.tenant2.LanguageSerbia
import app.tenant2.LanguageSlovakia
import app.tenant2.LanguageSlovenia
import app.tenant2.RomaniaTenant
import app.tenant2.TenantConfig

/**
 * Maps a stored tenant string to its config. "default" is what the manager uses when nothing is
 * stored.
 */
fun configFor(tenant: String): TenantConfig = when (tenant) {
    "100" -> LanguageGermany
    "260" -> LanguageBosnia
    "210" -> LanguageAustria
    "480" -> LanguageBulgaria
    "650" -> LanguageCzechia
    "540" -> LanguageCroatia
    "700" -> ItalyTenant
    "810" -> LanguagePoland
    "980" -> LanguageSerbia
    "430" -> LanguageSlovakia
    "760" -> LanguageSlovenia
    "370" -> RomaniaTenant
    "870" -> HungaryTenant
    "default" -> LanguageGermany
    else -> {
        // Unknown codes are logged and fall back to the German config, so callers never get null.
        AppLogger.error(tag = "Tenants", message = "Invalid tenant string: $tenant")
        LanguageGermany
    }
}
