package app.locale

import app.account2.LoginState
import app.logging.AppLogger
import app.tenant2.TenantConfig

/**
 * Switches to newLocale.tenant; the order of logout and switch depends on whether the user is
 * logged in.
 */
internal suspend fun LocaleListViewModel.setLocaleCoroutine(newLocale: TenantConfig) {
    AppLogger.e(
        LocaleListViewModel.TAG,
        "Changing locale from ${tenantRepository.currentTenant()} to ${newLocale.tenant}",
    )

    // A logged-in user is switched over together with the logout; otherwise log out first and switch afterwards.
    if (accountRepository.loginState() == LoginState.LOGGED_IN) {
        switchTenantAfterLogout(newLocale.tenant)
    } else {
        logout()
        switchTenant(newLocale.tenant)
    }
}
