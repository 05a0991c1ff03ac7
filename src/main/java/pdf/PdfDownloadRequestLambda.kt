/*
 * Builds the GET request that PdfDocumentWebClient runs for a download, using the client from its
 * httpClientFactory.
 */
package pdf

import auth.addAuthRequiredHeader
import de.dm.meindm.android.network.auth.AuthMode
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse

// Authenticated GET request for a PDF document, run by PdfDocumentWebClient.
internal class PdfDownloadRequestLambda(
    private val owner: PdfDocumentWebClient,
    private val url: String,
) {

    suspend operator fun invoke(): HttpResponse =
        owner.httpClientFactory.getHttpClient().get(url) {
            // Asks for a PDF body and, with AuthMode.ENFORCE, adds the header that marks the call
            // as needing authentication.
            header("accept", "application/pdf")
            addAuthRequiredHeader(AuthMode.ENFORCE)
        }
}
