/*
 * Turns a document id and URL into a local PDF path. It reuses the cached file if one exists;
 * otherwise it streams the HTTP body into that file through the owner's saveToFile. Any exception
 * is logged, mapped to a PdfErrorType and sent on the owner's error channel, and the caller gets
 * null.
 */
package pdf

import content.NetworkErrorMapper
import errors.ErrorEvent
import io.ktor.client.statement.bodyAsChannel
import kotlinx.coroutines.CoroutineScope
import app.logging.AppLogger
import java.io.File

// Downloads the PDF into the cache folder unless it is already cached; returns its path or null on failure.
internal class DownloadPdfLambda(
    private val owner: PdfDocumentManager,
    private val documentId: String,
    private val url: String,
) {

    /**
     * The CoroutineScope receiver lets PdfDocumentManager call this inside
     * withContext(Dispatchers.IO), so the file checks and the download run off the main thread.
     */
    suspend operator fun CoroutineScope.invoke(): String? {
        with(owner) {
            try {
                val cacheDir = File(fileOperations.contextProviderDelegate.getApplicationContext().cacheDir,
                    PdfDocumentManager.PDF_CACHE_FOLDER
                )
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // The cache key is only the document id, so id 42 maps to pdf-documents/42.pdf
                // whatever the URL is.
                val file = File(cacheDir.absolutePath, "$documentId.pdf")
                // Any existing file counts as complete, which relies on saveToFile deleting files
                // whose copy failed.
                if (fileOperations.fileExists(file)) {
                    return file.absolutePath
                } else {
                    val response = pdfDocumentWebClient.downloadPdf(url)
                    val byteReadChannel = response.bodyAsChannel()
                    val isSuccess = saveToFile(byteReadChannel, file)
                    if (isSuccess) {
                        return file.absolutePath
                    } else {
                        return null
                    }
                }
            } catch (e: Exception) {
                AppLogger.logError(PdfDocumentManager.TAG, "Error downloading PDF document!", e)
                val mappedError = NetworkErrorMapper.resolveApiError(PdfErrorType.entries.toTypedArray<ErrorEvent>(), "06", e)
                pdfDocumentErrorEvents.channel.send(mappedError)
                return null
            }
        }
    }
}
