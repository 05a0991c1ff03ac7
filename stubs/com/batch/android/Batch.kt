// Stand-in for the Batch push SDK (com.batch.android.Batch): keeps the profile identity that the app
// sets, so the push user follows the login (AppConfigurator.updateUser), and the install's opt-out
// (app.setup.BatchOptOutAction), kept in the app's preferences.
package com.batch.android

import android.content.Context

object Batch {
    private const val PREFERENCES = "batch_stand_in"
    private const val OPTED_OUT = "opted_out"

    fun isOptedOut(context: Context): Boolean =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(OPTED_OUT, false)

    /** Opts this install out: the profile identity is dropped and the choice is stored. */
    fun optOut(context: Context) {
        Profile.identify(null)
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(OPTED_OUT, true).apply()
    }

    object Profile {
        /** The customer id the push profile is identified with; null when anonymous. */
        @Volatile
        var customId: String? = null
            private set

        fun identify(customId: String?) {
            this.customId = customId
        }
    }
}
