/*
 * Maps a stored tenant string to its tenant configuration object and falls back to the German
 * configuration.
 */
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
 * Numeric codes select a country configuration. "default", which is the value the tenant flow
 * starts with, resolves to Germany. Any unknown string also resolves to Germany, so "999" logs an
 * error and returns LanguageGermany.
 */
fun configFor(tenant: String): TenantConfig = when (tenant) {
    "100" -> LanguageGermany.INSTANCE
    "260" -> LanguageBosnia.INSTANCE
    "210" -> LanguageAustria.INSTANCE
    "480" -> LanguageBulgaria.INSTANCE
    "650" -> LanguageCzechia.INSTANCE
    "540" -> LanguageCroatia.INSTANCE
    "700" -> ItalyTenant.ITALY
    "810" -> LanguagePoland.INSTANCE
    "980" -> LanguageSerbia.INSTANCE
    "430" -> LanguageSlovakia.INSTANCE
    "760" -> LanguageSlovenia.INSTANCE
    "370" -> RomaniaTenant.ROMANIA
    "870" -> HungaryTenant.HUNGARY
    "default" -> LanguageGermany.INSTANCE
    else -> {
        // Unknown strings are logged rather than thrown, so callers always get a usable
        // configuration.
        AppLogger.error(tag = "Tenants", message = "Invalid tenant string: $tenant")
        LanguageGermany.INSTANCE
    }
}
