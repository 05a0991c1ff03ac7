/*
 * Handles a failed online start: it wraps and logs the error, then, on the application's
 * dispatcher, marks the offline start before initializing again with that exception.
 */
package app.consent.tcf

import com.usercentrics.sdk.errors.UsercentricsException

object OfflineFallbackHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val exception = UsercentricsException("", error)
        val application = ConsentInitializer.currentApplication()
        // With no current application the error is dropped without logging.
        if (application != null) {
            application.logger.d("Usercentrics SDK was not able to initialize online, let's try to initialize offline", exception)
            application.dispatcher().dispatch {
                application.stateMachine().value.onOfflineStart()
                ConsentInitializer.initialize(exception)
            }
        }
    }
}
