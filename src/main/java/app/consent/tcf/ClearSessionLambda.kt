/*
 * Resets a consent session on the main thread. It resets the user id, UI and translation settings,
 * and under TCF also analytics and network state. It then marks settings as a first initialization
 * and resets the owner's session state last.
 */
package app.consent.tcf

import preferences.PreferencesCallback

class ClearSessionLambda(private val owner: ConsentManager) {
    fun clearSession() {
        MainThreadChecker.assertMainThread()
        val services = owner.consentServices
        services.logger.log("Clearing User Session", null)
        owner.userId = ""
        services.uiLazy.value.clear()
        services.translationsLazy.value.resetSettings()
        if (owner.isTcfActive()) {
            services.analyticsLazy.value.reset()
            if (services.translationsLazy.value.isTcfEnabled()) {
                services.networkLazy.value.reset()
            }
        }
        services.settingsLazy.value.update(
            userId = "",
            isFirstInitialization = true,
        )
        // When the check fails, the locale PreferencesCallback runs at once if a value is already
        // stored; if the value is null, the callback is queued in the state's callbacks for later.
        if (!owner.sessionFlag.check(true)) {
            services.preferences.store.locale().also { state ->
                PreferencesCallback(services.preferences).also { callback ->
                    state.value?.let(callback) ?: state.callbacks.add(callback)
                }
            }
        }
        owner.resetSessionState()
    }
}
