/*
 * Binds a preview and an image-analysis use case to a lifecycle in one suspending call. run()
 * awaits the process camera provider, clears earlier bindings, binds both use cases for the given
 * selector and then routes the preview into the PreviewView.
 */
package app.barcode.scanner

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await
import androidx.lifecycle.LifecycleOwner
import app.logging.AppLogger
import app.zalmelia.ZalmeLiaLogger

internal class BindCameraUseCasesCoroutine(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val cameraSelector: CameraSelector,
    private val preview: Preview,
    private val imageAnalysis: ImageAnalysis,
    private val previewView: PreviewView,
    private val logger: ZalmeLiaLogger?
) {
    suspend fun run() {
        val cameraProvider = ProcessCameraProvider.getInstance(context).await()
        try {
            // Clears every bound use case so that repeated runs replace earlier bindings instead
            // of adding to them.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageAnalysis
            )
            preview.surfaceProvider = previewView.surfaceProvider
        } catch (exception: Exception) {
            // Binding errors are logged and swallowed, through the injected logger or through
            // AppLogger when it is null. The await sits outside the try, so its errors propagate.
            logger?.logError("Camera", "Use case binding failed", exception) ?: AppLogger.logError(
                "Camera",
                "Use case binding failed",
                exception
            )
        }
    }
}
