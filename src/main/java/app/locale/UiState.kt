package app.locale

import app.tenant2.TenantConfig
import app.error.ErrorEvent

/**
 * Both states carry errorEvent so the content can show the snackbar without checking which state
 * it has.
 */
sealed interface UiState {
    val errorEvent: ErrorEvent?

    data class ShowSupportedLocalesList(
        val selectedLocale: TenantConfig,
        val unselectedLocales: ArrayList<TenantConfig>,
        val newLocale: TenantConfig?,
        val logoutRunning: Boolean,
        override val errorEvent: ErrorEvent?
    ) : UiState

    data class Finished(
        override val errorEvent: ErrorEvent? = null
    ) : UiState
}
