// Stand-in for CameraX's ImageProxy and ImageInfo (androidx.camera:camera-core, not served): one camera
// frame handed to an ImageAnalysis.Analyzer; closing it lets the next frame through.
package androidx.camera.core

import android.graphics.Rect
import android.media.Image

class ImageInfo(val rotationDegrees: Int, val timestamp: Long)

class ImageProxy internal constructor(
    image: Image,
    val imageInfo: ImageInfo,
    private val onClose: (ImageProxy) -> Unit,
) : AutoCloseable {
    private var frame: Image? = image
    val width: Int = image.width
    val height: Int = image.height
    var cropRect: Rect = Rect(0, 0, width, height)

    /** The frame's image, or null once closed. */
    val image: Image? get() = frame

    override fun close() {
        if (frame == null) return
        frame?.close()
        frame = null
        onClose(this)
    }
}
