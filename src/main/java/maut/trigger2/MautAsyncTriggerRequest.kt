/*
 * Sends a fire-and-forget JSON POST telling the MAUT backend that the app came into focus for one
 * customer. It uses the HTTP client and network check held by MautTriggerService, and
 * MautTriggerService.NetworkClient launches invoke in the application scope.
 */
package maut.trigger2

import app.logging.AppLogger
import de.dm.meindm.android.maut.network.AppFocusTriggerBody
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/** Posts the app-focus trigger for [customerId] to [url]; a failure is logged. */
class MautAsyncTriggerRequest(
    private val service: MautTriggerService,
    private val url: String,
    private val customerId: String,
) {
    suspend fun invoke() {
        // Any exception, including one from the network check, is caught and logged here, so it
        // does not reach the launching scope.
        try {
            service.networkCallHandler.executeWithNetworkCheck {
                service.httpClientFactory.getHttpClient().post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(AppFocusTriggerBody(customerId))
                }
            }
        } catch (error: Exception) {
            AppLogger.logError(MautTriggerService.TAG, "Failed to trigger app in focus with MAUT.", error)
        }
    }
}
