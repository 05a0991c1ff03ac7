/*
 * Fetches PDFs and opens them. downloadPdf hands the work to DownloadPdfLambda, which calls back
 * into saveToFile, fileOperations, pdfDocumentWebClient and the error channel. openInViewer then
 * opens the returned path in an external app through a FileProvider URI. Failures on either path
 * send a PdfErrorType event and yield null or false.
 */
package pdf

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidutils.FileCacheOperationsService
import androidx.core.content.FileProvider
import app.config.dm.DiContainer
import app.config.dm.DiProperty
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyAndClose
import app.logging.AppLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PdfDocumentManager {

    /**
     * Referencing the object initializes DiContainer before the DI delegates below are created.
     */
    init {
        DiContainer
    }

    val fileOperations by DiProperty(FileCacheOperationsService::class)
    val pdfDocumentWebClient by DiProperty(PdfDocumentWebClient::class)
    internal val pdfDocumentErrorEvents by DiProperty(PdfDocumentErrorEvents::class)

    suspend fun saveToFile(
        source: ByteReadChannel,
        file: File,
    ): Boolean {
        try {
            // copyAndClose streams the whole body into the file and closes the write channel, so
            // true means the copy finished without throwing.
            source.copyAndClose(file.writeChannel())
            return true
        } catch (e: Exception) {
            AppLogger.logError(TAG, "Exception while saving PDF file", e)
            // Removing the partial file keeps a later call from treating it as a cache hit.
            file.delete()
            return false
        }
    }

    /** Downloads the document (or takes the cached copy) off the main thread; its file path, or null on failure. */
    suspend fun downloadPdf(documentId: String, url: String): String? =
        withContext(Dispatchers.IO) { with(DownloadPdfLambda(this@PdfDocumentManager, documentId, url)) { invoke() } }

    suspend fun openInViewer(filePath: String, currentActivity: Activity): Boolean {
        val packageName = currentActivity.applicationContext.packageName
        // getUriForFile throws unless a FileProvider with this authority covers the file's folder.
        val authorityName = "$packageName.provider"
        val file = File(filePath)
        val fileUri = FileProvider.getUriForFile(currentActivity, authorityName, file)
        fileUri.toString()

        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The read grant lets the viewer open the content URI without direct access to the
            // app's cache directory.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(fileUri, "application/pdf")
        }

        try {
            currentActivity.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            AppLogger.logError(TAG, "No app to handle PDF intent!", e)
            pdfDocumentErrorEvents.channel.send(PdfErrorType.NO_PDF_VIEWER_AVAILABLE)
            return false
        }
    }

    companion object {
        val TAG: String = PdfDocumentManager::class.java.simpleName
        const val PDF_CACHE_FOLDER = "pdf-documents"
    }
}
