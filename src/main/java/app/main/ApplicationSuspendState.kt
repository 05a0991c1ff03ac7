/*
 * Starts the application's sync services again on resume.
 */
package app.main

import de.dm.meindm.android.MyDmApplication

class ApplicationSuspendState(private val application: MyDmApplication) {

    suspend fun resume() {
        MyDmApplication.startSyncServices(application)
    }
}
