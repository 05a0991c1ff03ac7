// Stand-in for the device's back camera (hardware the JVM host lacks). What the lens sees is a
// picture (scene); each frame the camera stand-in (androidx.camera.lifecycle.ProcessCameraProvider)
// takes is that picture, and image analysis gets it as a YUV_420_888 android.media.Image (YuvImage).
// Without a scene the camera sees a dark 640x480 frame.
package standin

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.Image
import java.nio.ByteBuffer

object DeviceCamera {
    const val FRAME_INTERVAL_MS = 100L

    /** What the camera points at; a test or the runner sets it. */
    @Volatile
    var scene: Bitmap? = null

    fun frame(): Bitmap = scene ?: Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
}

/** A frame as a YUV_420_888 image: the Y plane holds each pixel's luma, U and V are neutral. */
class YuvImage(frame: Bitmap) : Image() {
    private val frameWidth = frame.width
    private val frameHeight = frame.height
    private val stamp = System.nanoTime()
    private val planes: Array<Plane>

    init {
        val pixels = IntArray(frameWidth * frameHeight)
        frame.getPixels(pixels, 0, frameWidth, 0, 0, frameWidth, frameHeight)
        val luma = ByteArray(pixels.size) { i ->
            val p = pixels[i]
            ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000).toByte()
        }
        val chromaWidth = (frameWidth + 1) / 2
        val chroma = ByteArray(chromaWidth * ((frameHeight + 1) / 2)) { 128.toByte() }
        planes = arrayOf(YuvPlane(luma, frameWidth, 1), YuvPlane(chroma, chromaWidth, 1), YuvPlane(chroma.copyOf(), chromaWidth, 1))
    }

    override fun getFormat(): Int = ImageFormat.YUV_420_888
    override fun getWidth(): Int = frameWidth
    override fun getHeight(): Int = frameHeight
    override fun getTimestamp(): Long = stamp
    override fun getTransform(): Int = 0
    override fun getScalingMode(): Int = 0
    override fun getPlanes(): Array<Plane> = planes
    override fun close() = Unit

    private class YuvPlane(bytes: ByteArray, private val rowStride: Int, private val pixelStride: Int) : Plane() {
        private val buffer = ByteBuffer.wrap(bytes)
        override fun getRowStride(): Int = rowStride
        override fun getPixelStride(): Int = pixelStride
        override fun getBuffer(): ByteBuffer = buffer.duplicate()
    }
}
