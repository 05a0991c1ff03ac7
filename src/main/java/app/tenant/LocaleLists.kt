/*
 * Holds two fixed tenant lists; the second extends the first, so every entry of defaultLocales
 * also appears first in alternateLocales, in the same order.
 */
package app.tenant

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
 * The countries the locale list offers: production offers the tenants that have a configuration
 * (res/raw/tenant_config_*), other builds also the newer ones.
 */
object LocaleLists {
    /**
     * Ten tenants in a fixed order, listed as each tenant's INSTANCE.
     */
    val defaultLocales: List<TenantConfig> = listOf(
        LanguageGermany.INSTANCE, LanguageAustria.INSTANCE, LanguageBosnia.INSTANCE,
        LanguageBulgaria.INSTANCE, LanguageCroatia.INSTANCE, LanguageCzechia.INSTANCE,
        LanguagePoland.INSTANCE, LanguageSerbia.INSTANCE, LanguageSlovakia.INSTANCE,
        LanguageSlovenia.INSTANCE,
    )

    /**
     * List concatenation builds a new list: the ten defaults followed by three more, thirteen in
     * all.
     */
    val alternateLocales: List<TenantConfig> =
        defaultLocales + listOf(HungaryTenant.HUNGARY, ItalyTenant.ITALY, RomaniaTenant.ROMANIA)
}
