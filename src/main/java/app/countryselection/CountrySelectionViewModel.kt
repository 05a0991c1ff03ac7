/*
 * Finds a tenant by matching country codes against a fixed list of thirteen tenant configs, and
 * stores the chosen tenant through TenantManager. It sends the two button clicks to the activity
 * as one-shot events. The events go through a buffered channel exposed as a flow, so clicks made
 * before anyone collects wait in the buffer. needsDetection is a flag kept for the caller; this
 * class never reads it.
 */
package app.countryselection

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.config.dm.DiProperty
import app.tenant.TenantManager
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
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Country selection on the first start: detects the country, stores the chosen tenant and tells
 * the activity, through configFlow, to show the country list or to finish.
 */
class CountrySelectionViewModel(application: Application) : AndroidViewModel(application) {

    enum class CountrySelectionEvent { SHOW_COUNTRY_LIST, COUNTRY_CONFIRMED }

    val tenantManager: TenantManager by DiProperty(TenantManager::class)

    val simStateHolder = SimStateHolder(application)

    /**
     * trySend never suspends, so the click handlers return at once. If a send finds the buffer
     * full, it returns a failure that is ignored, and that event is lost.
     */
    private val events = Channel<CountrySelectionEvent>(Channel.BUFFERED)

    /**
     * receiveAsFlow delivers each event to only one collector when several are collecting.
     */
    val configFlow: Flow<CountrySelectionEvent> = events.receiveAsFlow()

    var needsDetection = true

    /** The first tenant whose country is one of the given ISO codes, in their order. */
    fun findConfig(countries: List<String>): TenantConfig? =
        countries.firstNotNullOfOrNull { code -> TENANTS.firstOrNull { it.country.equals(code, ignoreCase = true) } }

    /**
     * Hands the config's tenant to TenantManager and suspends for as long as setTenant does.
     */
    suspend fun applyCountryConfig(config: TenantConfig) {
        tenantManager.setTenant(config.tenant)
    }

    fun onCountryClicked() {
        events.trySend(CountrySelectionEvent.SHOW_COUNTRY_LIST)
    }

    fun onConfirmClicked() {
        events.trySend(CountrySelectionEvent.COUNTRY_CONFIRMED)
    }

    private companion object {
        /**
         * findConfig walks the given codes in order and takes the first one that matches any
         * country here, ignoring case. With codes ["xx", "at"], "xx" is skipped and the tenant
         * whose country is "AT" wins. No match or an empty list gives null. The order of this list
         * matters only if two tenants share a country.
         */
        val TENANTS: List<TenantConfig> = listOf(
            LanguageGermany.INSTANCE, LanguageAustria.INSTANCE, LanguageBosnia.INSTANCE,
            LanguageBulgaria.INSTANCE, LanguageCroatia.INSTANCE, LanguageCzechia.INSTANCE,
            HungaryTenant.HUNGARY, ItalyTenant.ITALY, LanguagePoland.INSTANCE, RomaniaTenant.ROMANIA,
            LanguageSerbia.INSTANCE, LanguageSlovakia.INSTANCE, LanguageSlovenia.INSTANCE,
        )
    }
}
