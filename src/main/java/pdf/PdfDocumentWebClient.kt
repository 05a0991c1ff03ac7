package pdf

import app.config.dm.DiProperty
import content.HttpClientFactory
import io.ktor.client.statement.HttpResponse

/** Downloads PDF documents from the backend with the signed-in customer's token. */
internal class PdfDocumentWebClient {
    val httpClientFactory by DiProperty(HttpClientFactory::class)

    suspend fun downloadPdf(url: String): HttpResponse = PdfDownloadRequestLambda(this, url)()
}
