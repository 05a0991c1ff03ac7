/*
 * Keeps one random app identifier in private shared preferences, creating it on the first request
 * and flagging that first start at the same time. The preferences open lazily from the container's
 * application Context. ApplicationContextProvider has no no-argument constructor, so it must
 * already be registered before the first call.
 */
package identity

import android.content.Context
import android.content.SharedPreferences
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import java.util.UUID

class UuidStore {
    val applicationContext by DiProperty(ApplicationContextProvider::class)
    private val sharedPreferences: SharedPreferences by lazy {
        applicationContext.getApplicationContext().getSharedPreferences("persistentSharedPreferences", Context.MODE_PRIVATE)
    }

    /**
     * Locking on this object keeps two threads from both finding no UUID and then storing
     * different ones.
     */
    @Synchronized
    fun getAppUuid(): String? {
        var uuidString = getPreferences().getString(PREF_APP_UUID, null)
        if (uuidString == null) {
            // The first-start flag is written only on the call that creates the UUID. Both edits
            // use apply, so they are saved asynchronously.
            getPreferences().edit().apply {
                putBoolean(PREF_FIRST_START, true)
                apply()
            }
            uuidString = UUID.randomUUID().toString()
            getPreferences().edit().apply {
                putString(PREF_APP_UUID, uuidString)
                apply()
            }
        }
        return uuidString
    }

    fun getPreferences(): SharedPreferences {
        return sharedPreferences
    }

    companion object {
        private const val PREF_APP_UUID = "PREF_APP_UUID"
        private const val PREF_FIRST_START = "PREF_FIRST_START"
    }
}
