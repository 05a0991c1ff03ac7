/*
 * Snapshot of the locale list's state that toSelectionResult maps to a UiState. For example, with
 * list [A, B, C] and tenant B, the result has selected B and unselected [A, C].
 */
package app.locale

import errors.ErrorEvent
import app.tenant2.TenantConfig

data class SupportedLocalesViewModelState(
    val tenant: String,
    val supportedLocalesList: List<TenantConfig>,
    val newLocale: TenantConfig?,
    val errorEvent: ErrorEvent?,
    val logoutRunning: Boolean,
    val finished: Boolean,
) {
    fun toSelectionResult(): UiState = if (finished) {
        UiState.Finished()
    } else {
        UiState.ShowSupportedLocalesList(
            selectedLocale = supportedLocalesList.first { it.tenant == tenant },
            unselectedLocales = ArrayList(supportedLocalesList.filter { it.tenant != tenant }),
            newLocale = newLocale,
            logoutRunning = logoutRunning,
            errorEvent = errorEvent
        )
    }
}
