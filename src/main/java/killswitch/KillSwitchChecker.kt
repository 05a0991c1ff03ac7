/*
 * Decides when to fetch the remote kill switch and hands the result to KillSwitchPreferences,
 * which also backs the exposed state flow. checkForKillSwitch reads the app version and timestamp
 * stored in shared preferences and calls fetchKillSwitch only on a version change or after the
 * two-minute window has passed. Fetch failures are logged or mapped to a default level and never
 * rethrown. The dependencies come from DiProperty delegates, and the init block needs
 * AppConfigurationRepository to be registered in DiContainer.
 */
package killswitch

import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.killswitch.NoContentException
import de.dm.meindm.android.killswitch.network.model.KillSwitch
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import app.config.dm.DiContainer
import app.config.dm.DiProperty
import kotlinx.coroutines.flow.StateFlow
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import app.logging.AppLogger
import app.datasource.KillSwitchPreferences
import app.killswitch.KillSwitchFetcher

class KillSwitchChecker {

    companion object {
        private val TAG = KillSwitchChecker::class.java.simpleName
    }

    private val killSwitchRemoteDataSource: KillSwitchFetcher by DiProperty(KillSwitchFetcher::class)

    private val killSwitchPreferences: KillSwitchPreferences
            by DiProperty(KillSwitchPreferences::class)

    /**
     * Recorded in place of a fetched value when the server answers with no content, so the stored
     * level becomes NONE.
     */
    private val killSwitchDefault = KillSwitch(KillSwitchLevel.NONE)

    /** This app version. */
    val appVersion: String


    /**
     * Observers read the kill switch from the flow kept by the preferences, not from the fetch
     * call, so they see only values that recordKillSwitchCheck has stored.
     */
    val killSwitchState: StateFlow<KillSwitch?> = killSwitchPreferences.killSwitchFlow

    init {
        // Construction fails with UninitializedPropertyAccessException when the repository is not
        // registered.
        val appConfigurationRepository = DiContainer.resolve(AppConfigurationRepository::class)
            ?: throw UninitializedPropertyAccessException("lateinit property myValue has not been initialized")
        with(appConfigurationRepository) {
            appVersion = killSwitchPreferences.appIntegration.versionName()
        }
    }

    suspend fun checkForKillSwitch() {

        // Fetch the killswitch if its the first time fetching for this app version or if the last
        // fetching is more than 2 minutes ago
        val makeFetchingCall: Boolean
        val sharedPrefs = killSwitchPreferences.sharedPrefs
        val appVersionAtLastKillSwitchCheck =
            sharedPrefs.getString("PERSISTENT_PREF_APPVERSION_AT_LAST_KILLSWITCH_CHECK", "") ?: ""

        // An empty stored version, which is the default on first run, never equals the current
        // version name, so that case always fetches.
        if (appVersionAtLastKillSwitchCheck == killSwitchPreferences.appIntegration.versionName()) {
            // When the timestamp is missing, -1 makes nextTimestamp 119999 ms after the epoch, and
            // any real clock is past it. For example, previous 1_000_000 gives next 1_120_000, so
            // a call at 1_100_000 skips the fetch.
            val previousTimestamp = sharedPrefs.getLong("PERSISTENT_PREF_LAST_KILLSWITCH_CHECK", -1L)
            val nextTimestamp: Long =
                TimeUnit.MINUTES.toMillis(2L) + previousTimestamp
            val currentTime = System.currentTimeMillis()
            makeFetchingCall = currentTime >= nextTimestamp
        } else {
            makeFetchingCall = true
        }

        if (makeFetchingCall) {
            fetchKillSwitch()
        }

    }

    /**
     * Every exception is caught here, so checkForKillSwitch never fails. Only a successful fetch
     * or NoContentException records a value, and network or timeout failures log a warning.
     */
    private suspend fun fetchKillSwitch() {
        try {
            val killSwitch: KillSwitch = killSwitchRemoteDataSource.fetchKillSwitch()
            killSwitchPreferences.recordKillSwitchCheck(killSwitch)
        } catch (e: Exception) {
            if (e is NoContentException) {
               killSwitchPreferences.recordKillSwitchCheck(killSwitchDefault)
            } else if (e is NoNetworkConnectionException || e is SocketTimeoutException) {
                AppLogger.logWarning(TAG, "Timeout while checking for KillSwitch", e)
            } else {
                AppLogger.logError(TAG, "Error while checking for KillSwitch", e)
            }
        }
    }


}
