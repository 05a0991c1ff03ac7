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
    /**
     * Once finished, no list is offered; otherwise the current tenant must be in the list, or
     * first throws NoSuchElementException.
     */
    fun toSelectionResult(): SelectionResult = if (finished) {
        SelectionResult.EmptySelection(0)
    } else {
        SelectionResult.LocaleSelected(
            selectedLocale = supportedLocalesList.first { it.tenant == tenant },
            otherLocales = supportedLocalesList.filter { it.tenant != tenant },
            warningDialogNewLocale = newLocale,
            logoutRunning = logoutRunning,
            errorEvent = errorEvent
        )
    }
}
