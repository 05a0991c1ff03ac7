/*
 * Stores the code in tenantRepository, then clears newLocale from the state.
 */
package app.locale

import kotlinx.coroutines.flow.update

internal suspend fun LocaleListViewModel.updateLocaleState(localeCode: String) {
    tenantRepository.setTenant(localeCode)
    stateFlow.update {
        it.copy(newLocale = null)
    }
}
