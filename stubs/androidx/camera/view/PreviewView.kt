// Stand-in for CameraX's PreviewView (androidx.camera:camera-view, not served): a FrameLayout whose
// surface provider shows the camera's frames in an ImageView, scaled as its scale type says. It keeps
// the last frame (bitmap) and gives the transform from normalized frame coordinates to view
// coordinates (outputTransform), null until a frame is shown and the view is laid out.
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Size
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.Preview
import androidx.camera.core.impl.utils.TransformUtils
import androidx.camera.view.transform.OutputTransform

class PreviewView(context: Context) : FrameLayout(context) {
    enum class ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }

    enum class ImplementationMode { PERFORMANCE, COMPATIBLE }

    var scaleType: ScaleType = ScaleType.FILL_CENTER
    var implementationMode: ImplementationMode = ImplementationMode.PERFORMANCE

    private val surface = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var frame: Bitmap? = null

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { shown ->
        frame = shown
        surface.scaleType = if (scaleType.name.startsWith("FILL")) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        surface.setImageBitmap(shown)
    }

    /** The last frame shown, or null before the first one. */
    val bitmap: Bitmap? get() = frame

    val outputTransform: OutputTransform?
        get() {
            val shown = frame ?: return null
            if (width == 0 || height == 0) return null
            val fill = scaleType.name.startsWith("FILL")
            val scale = if (fill) maxOf(width.toFloat() / shown.width, height.toFloat() / shown.height)
            else minOf(width.toFloat() / shown.width, height.toFloat() / shown.height)
            val shownWidth = shown.width * scale
            val shownHeight = shown.height * scale
            val left = (width - shownWidth) / 2
            val top = (height - shownHeight) / 2
            val matrix = Matrix()
            matrix.setRectToRect(TransformUtils.NORMALIZED_RECT, RectF(left, top, left + shownWidth, top + shownHeight), Matrix.ScaleToFit.FILL)
            return OutputTransform(matrix, Size(width, height))
        }
}
