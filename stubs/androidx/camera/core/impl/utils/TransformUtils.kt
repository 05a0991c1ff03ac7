// Stand-in for CameraX's TransformUtils (androidx.camera:camera-core, not served): the matrix helpers
// the scanner uses to map an analysed image's coordinates through the normalized space (-1..1).
package androidx.camera.core.impl.utils

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

object TransformUtils {
    @JvmField
    val NORMALIZED_RECT = RectF(-1f, -1f, 1f, 1f)

    /** source -> normalized, rotated (and mirrored) there, then -> target. */
    @JvmStatic
    fun getRectToRect(source: RectF, target: RectF, rotationDegrees: Int, mirroring: Boolean): Matrix {
        val matrix = Matrix()
        matrix.setRectToRect(source, NORMALIZED_RECT, Matrix.ScaleToFit.FILL)
        matrix.postRotate(rotationDegrees.toFloat())
        if (mirroring) matrix.postScale(-1f, 1f)
        val toTarget = Matrix()
        toTarget.setRectToRect(NORMALIZED_RECT, target, Matrix.ScaleToFit.FILL)
        matrix.postConcat(toTarget)
        return matrix
    }

    @JvmStatic
    fun is90or270(rotationDegrees: Int): Boolean = rotationDegrees % 180 != 0

    @JvmStatic
    fun rectToSize(rect: Rect): Size = Size(rect.width(), rect.height())
}
