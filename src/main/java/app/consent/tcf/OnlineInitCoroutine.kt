/*
 * Runs one online initialization attempt and either completes the initializer with the client or
 * logs and hands off to an offline start on the dispatcher.
 */
package app.consent.tcf

import com.usercentrics.sdk.errors.UsercentricsException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.job
import state.ConsentStateMachine

internal suspend fun onlineInitCoroutine(settings: ConsentStateMachine, client: ConsentManager) {
    settings.onOnlineStart()

    val result = client.initialize(false)
    // Read after initialize returns, so a cancel during the call sends even a successful result
    // down the fallback path.
    val cancelled = coroutineContext.job.isCancelled

    if (result.isSuccess && !cancelled) {
        ConsentInitializer.complete(Result.success(client))
        settings.onOnlineSuccess()
    } else {
        // Online initialization failed, fall back to the offline path
        // A cancelled job whose initialize succeeded has no exception of its own.
        val exception = result.exceptionOrNull() as UsercentricsException? ?: UsercentricsException("Online initialization was cancelled")
        val application = ConsentInitializer.currentApplication()
        if (application != null) {
            application.logger.d("Usercentrics SDK was not able to initialize online, let's try to initialize offline", exception)
            // onOfflineStart runs before initialize so the state machine is offline before the
            // retry begins.
            application.dispatcher().dispatch {
                application.stateMachine().value.onOfflineStart()
                ConsentInitializer.initialize(exception)
            }
        }
    }
}
