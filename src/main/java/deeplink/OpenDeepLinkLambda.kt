/*
 * Captures a handler and a URI, so that calling it later opens that link.
 */
package deeplink

import android.net.Uri

class OpenDeepLinkLambda(private val deepLinkHandler: DeepLinkHandler, private val uri: Uri) {

    suspend operator fun invoke() = deepLinkHandler.openDeepLink(uri)
}
