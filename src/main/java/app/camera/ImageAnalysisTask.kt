package app.camera

import D.E_2
import D.I_2
import D.g_2
import D.i0_2
import H.s_2
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import androidx.camera.core.d_2
import androidx.core.os.OperationCanceledException
import app.barcode.scanner.ScanCompleteListener

/**
 * Runs one analysis frame and always settles completer, failing it with a cancellation only when
 * the analyzer is detached.
 */
class ImageAnalysisTask(
    val analyzer: I_2,
    val inputImage: d_2,
    val sensorMatrix: Matrix,
    val outputImage: d_2,
    val cropRect: Rect,
    val processor: E_2,
    val completer: L1.b_2.a_2,
) : Runnable {
    override fun run() {
        val isAttached = analyzer.s

        // Nothing else runs on this path, so no proxy is created or closed.
        if (!isAttached) {
            completer.d(OperationCanceledException("ImageAnalysis is detached"))
            return
        }

        val isMirrored = analyzer.e
        // When analyzer.e is true, the reported rotation is 0 instead of analyzer.b.
        val rotationDegrees = if (isMirrored) 0 else analyzer.b
        val imageProperties = g_2(
            inputImage.P().c(), inputImage.P().b(), rotationDegrees, sensorMatrix
        )
        val imageProxy = i0_2(
            outputImage, null, imageProperties
        )

        // An empty crop rect leaves the proxy's default crop untouched.
        if (!cropRect.isEmpty) {
            imageProxy.c(cropRect)
        }

        val session = processor.a
        val mediaImage = imageProxy.b.g1()
        // Without a media image the proxy is closed here; otherwise it is handed to the
        // ScanCompleteListener.
        if (mediaImage == null) {
            imageProxy.close()
        } else {
            val soutTransform = session.previewView.getOutputTransform()

            // Stays null when the preview view has no output transform.
            val coordinateTransform = soutTransform?.let { transform ->
                val sourceRectF =
                    RectF(
                        0F, 0F,
                        imageProxy.g.toFloat(), imageProxy.h.toFloat()
                    )
                // s_2.c(0) decides whether width and height swap, e.g. a 640x480 source gives a
                // 480x640 target.
                val rotatedSize =
                    if (s_2.c(0)) RectF(
                        0F, 0F,
                        sourceRectF.height(), sourceRectF.width()
                    )
                    else RectF(
                        0F, 0F,
                        sourceRectF.width(), sourceRectF.height()
                    )

                val rotationMatrix = s_2.a(sourceRectF, rotatedSize, 0, false)
                val cropRect = RectF(imageProxy.b())
                val fillMatrix = Matrix()
                // Map the normalized rect onto the crop rect.
                fillMatrix.setRectToRect(
                    s_2.a, cropRect, Matrix.ScaleToFit.FILL
                )
                // preConcat applies fillMatrix before the rotation.
                rotationMatrix.preConcat(fillMatrix)
                val size = s_2.e(imageProxy.b())
                val baseOutTransform = X.b_2(rotationMatrix, size)
                X.a_2(baseOutTransform, transform)
            }

            val task =
                session.scanner.a(Ta.a_2.a(mediaImage))
            task.addOnCompleteListener(
                fi.V_2(ki.p_2.a),
                ScanCompleteListener(
                    session.timeRef,
                    imageProxy,
                    session.results,
                    coordinateTransform,
                    session.scanRect,
                    session.scope,
                    session.viewRect,
                    session.onResult
                )
            )
        }
        // Completes without waiting for the scan task, including when the proxy was closed above.
        completer.b(null)
    }
}
