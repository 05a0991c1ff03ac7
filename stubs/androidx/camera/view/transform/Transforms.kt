// Stand-in for CameraX's OutputTransform and CoordinateTransform (androidx.camera:camera-view, not
// served). An OutputTransform maps normalized coordinates (-1..1) to an output's coordinates; a
// CoordinateTransform maps one output's coordinates to another's through the normalized space.
package androidx.camera.view.transform

import android.graphics.Matrix
import android.graphics.RectF
import android.util.Size

class OutputTransform(val matrix: Matrix, val resolution: Size)

class CoordinateTransform(source: OutputTransform, target: OutputTransform) {
    private val matrix = Matrix().also { toNormalized ->
        check(source.matrix.invert(toNormalized)) { "The source transform cannot be inverted" }
        toNormalized.postConcat(target.matrix)
    }

    fun mapRect(rect: RectF) {
        matrix.mapRect(rect)
    }
}
