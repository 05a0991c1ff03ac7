/*
 * Tracks the chosen country in lowercase, waits 50 ms, then passes setLocaleAndRestart for that
 * config to connectionChecker.runWhenConnected.
 */
package app.locale

import app.tenant2.TenantConfig
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import kotlinx.coroutines.delay

internal suspend fun LocaleListViewModel.trackCountrySelection(newLocale: TenantConfig) {
    appTracker.track(UserActionTrackingEvent.CountrySelection(newLocale.country.lowercase()))
    delay(50)
    connectionChecker.runWhenConnected {
        setLocaleAndRestart(newLocale)
    }
}
