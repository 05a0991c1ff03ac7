/*
 * Rebinds the camera and briefly marks the scanner busy. run() awaits the camera provider and
 * unbinds everything. When disabled it detaches the preview; otherwise it binds preview and
 * analysis, copies the current PreviewView frame into bitmapState and holds busyState true for 800
 * ms.
 */
package app.barcode.scanner

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.concurrent.futures.await
import androidx.lifecycle.LifecycleOwner
import app.logging.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal class BitmapPreviewCoroutine(
    private val context: Context,
    private val disabled: Boolean,
    private val preview: Preview,
    private val lifecycleOwner: LifecycleOwner,
    private val cameraSelector: CameraSelector,
    private val imageAnalysis: ImageAnalysis,
    private val previewView: PreviewView,
    private val bitmapState: MutableState<ImageBitmap?>,
    private val busyState: MutableState<Boolean>
) {
    suspend fun run() {
        val cameraProvider = ProcessCameraProvider.getInstance(context).await()
        try {
            cameraProvider.unbindAll()
            // When disabled the camera stays unbound and neither bitmapState nor busyState
            // changes.
            if (disabled) {
                preview.surfaceProvider = null
                return
            }

            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageAnalysis
            )
            preview.surfaceProvider = previewView.surfaceProvider
            // This is read right after binding, so it may be null if the view has no frame yet.
            bitmapState.value = previewView.bitmap?.asImageBitmap()
            busyState.value = true;
            delay(800L)
            busyState.value = false;
        } catch (exception: CancellationException) {
            busyState.value = false
            throw exception
        } catch (exception: Exception) {
            AppLogger.logError(
                "Camera",
                "Use case binding failed",
                exception
            )
        }
    }
}
