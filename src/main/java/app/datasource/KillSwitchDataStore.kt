package app.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import de.dm.meindm.android.killswitch.datastore.KillSwitch.KillSwitchProto

/**
 * Wrapper for Android's DataStore to keep information about the current kill switch state.
 */
val Context.killSwitchDataStore: DataStore<KillSwitchProto>
    by dataStore(fileName = "kill_switch_preference.pb", serializer = KillSwitchDefaults)
