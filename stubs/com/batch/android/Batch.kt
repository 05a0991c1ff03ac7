// Stand-in for the Batch push SDK (com.batch.android.Batch): keeps the profile identity that the app
// sets, so the push user follows the login (AppConfigurator.updateUser).
package com.batch.android

object Batch {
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
