/*
 * Loads the Glueckskind myFamily page through the handler's ObvoTroPageLoader with a nonce, using
 * the handler's activity as context. The destination is used only in the log message.
 */
package app.deeplink

import android.net.Uri
import app.logging.AppLogger
import de.dm.meindm.android.core.appconfiguration.model.endpoints.Glueckskind
import de.dm.meindm.android.obvotro.ObvoTroException

internal class ObvoTroDeepLinkLambda(
    private val deepLinkHandler: DeepLinkHandler,
    private val endpoint: Glueckskind,
    private val destination: DeepLinkTarget,
) {
    /**
     * Only ObvoTroException is caught and logged. Any other exception reaches the caller.
     */
    suspend operator fun invoke() {
        try {
            val endpointUri = Uri.parse(endpoint.myFamily)
            deepLinkHandler.obvoTroService.loadPageWithNonce(deepLinkHandler.context, endpointUri)
        } catch (e: ObvoTroException) {
            // Failure ends here, so the caller cannot tell a logged ObvoTroException from success.
            AppLogger.instance.logError(DeepLinkHandler.TAG, "ObvoTroException while handling deep link for $destination", e)
        }
    }
}
