package app.camera

import android.graphics.Matrix
import android.graphics.RectF
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.utils.TransformUtils
import androidx.camera.view.transform.CoordinateTransform
import androidx.camera.view.transform.OutputTransform
import app.barcode.scanner.ScanCompleteListener
import app.barcode.scanner.ScanSession
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

/**
 * The scanner's analyzer: runs barcode detection on one analysis frame and hands the result to a
 * ScanCompleteListener, which closes the frame. (CameraX's own part of the first commit's copy,
 * the detached check, image properties and completer, is the camera stand-in's job.)
 */
class ImageAnalysisTask(
    val session: ScanSession,
) : ImageAnalysis.Analyzer {
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        // Without a media image the proxy is closed here; otherwise it is handed to the
        // ScanCompleteListener.
        if (mediaImage == null) {
            imageProxy.close()
        } else {
            val soutTransform = session.previewView.outputTransform

            // Stays null when the preview view has no output transform.
            val coordinateTransform = soutTransform?.let { transform ->
                val sourceRectF =
                    RectF(
                        0F, 0F,
                        imageProxy.width.toFloat(), imageProxy.height.toFloat()
                    )
                // The frame's rotation decides whether width and height swap, e.g. a 640x480 source gives
                // a 480x640 target.
                val rotatedSize =
                    if (TransformUtils.is90or270(imageProxy.imageInfo.rotationDegrees)) RectF(
                        0F, 0F,
                        sourceRectF.height(), sourceRectF.width()
                    )
                    else RectF(
                        0F, 0F,
                        sourceRectF.width(), sourceRectF.height()
                    )

                val rotationMatrix = TransformUtils.getRectToRect(sourceRectF, rotatedSize, imageProxy.imageInfo.rotationDegrees, false)
                val cropRect = RectF(imageProxy.cropRect)
                val fillMatrix = Matrix()
                // Map the normalized rect onto the crop rect.
                fillMatrix.setRectToRect(
                    TransformUtils.NORMALIZED_RECT, cropRect, Matrix.ScaleToFit.FILL
                )
                // preConcat applies fillMatrix before the rotation.
                rotationMatrix.preConcat(fillMatrix)
                val size = TransformUtils.rectToSize(imageProxy.cropRect)
                val baseOutTransform = OutputTransform(rotationMatrix, size)
                CoordinateTransform(baseOutTransform, transform)
            }

            val task =
                session.barcodeScanner.process(InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees))
            task.addOnCompleteListener(
                Dispatchers.Main.asExecutor(),
                ScanCompleteListener(
                    session.lastScanTime,
                    imageProxy,
                    session.scannedBarcodes,
                    coordinateTransform,
                    session.crosshairRect,
                    session.coroutineScope,
                    session.barcodeRect,
                    session.onBarcodeScanned
                )
            )
        }
    }
}
