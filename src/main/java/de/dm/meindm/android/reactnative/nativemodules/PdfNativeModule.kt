/*
 * Downloads a PDF by name and URL and opens it in a viewer from the current activity, reporting
 * the outcome to JS through a promise. The work runs as a coroutine in ApplicationScope, so the
 * bridge call returns at once and the promise settles later.
 */
package de.dm.meindm.android.reactnative.nativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import pdf.PdfDocumentManager
import app.config.dm.DiContainer
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.coroutines.ApplicationScope
class PdfNativeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        private const val TAG = "PdfNativeModule"
        private const val MODULE_NAME = "PDFModule"
    }

    override fun getName() = MODULE_NAME

    private val pdfDocumentService: PdfDocumentManager by DiContainer.inject()

    @ReactMethod
    fun showPDF(url: String, name: String, promise: Promise) = ApplicationScope.launch {
        AppLogger.i(TAG) { "showPDF -> $url" }

        // The activity is checked before downloading, so nothing is downloaded when no activity is
        // attached; this rejects with the same code as a viewer failure.
        val activity = currentActivity ?: run {
            promise.reject("ERR_PDF_CAN_NOT_BE_SHOWN", "Could not show pdf with name $name")
            return@launch
        }
        // A null result means the download failed and is reported under its own error code below.
        val file = pdfDocumentService.downloadPdf(name, url)

        if (file == null) {
            promise.reject("ERR_PDF_CAN_NOT_BE_DOWNLOADED", "Could not download pdf with name $name")
        } else if (pdfDocumentService.openInViewer(file, activity)) {
            promise.resolve(null)
        } else {
            promise.reject("ERR_PDF_CAN_NOT_BE_SHOWN", "Could not show pdf with name $name")
        }
    }
}
