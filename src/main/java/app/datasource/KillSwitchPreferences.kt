package app.datasource

import android.content.SharedPreferences
import androidx.core.content.edit
import app.coroutines.ApplicationScope
import app.integration.AppIntegration
import de.dm.meindm.android.killswitch.datastore.KillSwitch.KillSwitchProto
import de.dm.meindm.android.killswitch.datastore.KillSwitch.Level
import de.dm.meindm.android.killswitch.network.model.KillSwitch
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import killswitch.KillSwitchLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.logging.AppLogger
import identity.UuidStore

/**
 * Handles KillSwitch information for a given version of the application.
 */
class KillSwitchPreferences {
    companion object {
        private val TAG = KillSwitchPreferences::class.java.simpleName
    }

    val appIntegration: AppIntegration by DiProperty(AppIntegration::class)
    private val applicationContext: ApplicationContextProvider by DiProperty(ApplicationContextProvider::class)
    private val appGlobalPreferenceUtils: UuidStore by DiProperty(UuidStore::class)
    private val preferences: Lazy<SharedPreferences> = lazy {
        appGlobalPreferenceUtils.getPreferences()
    }
    val sharedPrefs: SharedPreferences
        get() = preferences.value

    /**
     * Applies the provided KillSwitch value to the user preferences.
     * In addition, the time of the last kill switch check is stored.
     * @param killSwitch KillSwitch to currently use in the app.
     */
    fun recordKillSwitchCheck(killSwitch: KillSwitch) {
        // storing the current app version as the version for which the killswitch information was checked
        val currentAppVersion = appIntegration.versionName()
        // The two edits are applied separately, so a crash between them can leave the version
        // stored without the timestamp.
        preferences.value.edit { putString("PERSISTENT_PREF_APPVERSION_AT_LAST_KILLSWITCH_CHECK", currentAppVersion) }
        // storing the timestamp when the last check for the killswitch info was performed
        val currentTimestamp = System.currentTimeMillis()
        preferences.value.edit { putLong("PERSISTENT_PREF_LAST_KILLSWITCH_CHECK", currentTimestamp) }
        // storing the killswitch information into the datastore
        ApplicationScope.launch {
            // updateData is an atomic read-modify-write. Building from the existing record keeps
            // any fields not set here. This runs after the preference writes and finishes
            // asynchronously, so killSwitchFlow may briefly still emit the previous record.
            applicationContext.getApplicationContext().killSwitchDataStore.updateData { exist ->
                exist.toBuilder()
                    .setLevel(
                        when (killSwitch.level) {
                            KillSwitchLevel.BLOCK -> Level.BLOCK
                            KillSwitchLevel.INFO -> Level.INFO
                            KillSwitchLevel.NONE -> Level.NONE
                        }
                    )
                    .setAppVersion(appIntegration.versionName())
                    .build()
            }
        }
    }

    /**
     * Cold flow: each collect subscribes to the DataStore data anew and maps every stored record.
     */
    private class KillSwitchFlow(private val upstream: Flow<KillSwitchProto>, private val checker: KillSwitchPreferences) :
        Flow<KillSwitch?> {
        override suspend fun collect(collector: FlowCollector<KillSwitch?>) {
            upstream.collect(KillSwitchCollector(collector, checker))
        }

        private class KillSwitchCollector(
            private val downstream: FlowCollector<KillSwitch?>,
            private val checker: KillSwitchPreferences
        ) :
            FlowCollector<KillSwitchProto> {
            override suspend fun emit(value: KillSwitchProto) {
                downstream.emit(
                    if (value.appVersion == checker.appIntegration.versionName()) {
                        val level = when (value.level) {
                            Level.BLOCK -> KillSwitchLevel.BLOCK
                            Level.INFO -> KillSwitchLevel.INFO
                            Level.NONE -> KillSwitchLevel.NONE
                            // UNRECOGNIZED means the stored level number is unknown to this enum.
                            // error throws IllegalStateException, which ends the collection with
                            // that exception.
                            Level.UNRECOGNIZED -> error("unrecognized protobuf value")
                        }
                        AppLogger.logInfo(
                            TAG,
                            "Returning new KillSwitch for this app version with level $level"
                        )
                        KillSwitch(level)
                    } else {
                        AppLogger.logError(
                            TAG,
                            "No KillSwitch for this app version: ${checker.appIntegration.versionName()}"
                        )
                        null
                    }
                )
            }
        }
    }

    /**
     * Last known kill switch for the current app version, or null if none is stored for it
     */
    val killSwitchFlow: StateFlow<KillSwitch?> by lazy {
        // Created lazily, so the DataStore is first touched when the flow is requested. The same
        // instance is returned on every access.
        KillSwitchFlow(applicationContext.getApplicationContext().killSwitchDataStore.data, this)
            .stateIn(ApplicationScope, SharingStarted.Eagerly, null)
    }
}
