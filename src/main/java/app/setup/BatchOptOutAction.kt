/*
 * Opts the app out of Batch push: it returns early if already opted out, otherwise clears the
 * profile identity, waits one second, stops Firebase Messaging auto-init, then calls Batch.optOut.
 */
package app.setup

import com.batch.android.Batch
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.delay

class BatchOptOutAction(private val configurator: AppConfigurator) {

    suspend operator fun invoke() {
        if (Batch.isOptedOut(configurator.application)) {
            return
        }
        Batch.Profile.identify(null)

        // short pause after resetting the profile identity
        delay(1000)

        val fbInstance = FirebaseMessaging.getInstance()
        fbInstance.setAutoInitEnabled(false)

        Batch.optOut(configurator.application)

    }
}
