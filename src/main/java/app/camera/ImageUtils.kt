package app.camera

import android.media.ImageReader
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Returns the area of the rectangle, or 0 when there is none.
 */
fun Barcode.getCropRectArea(): Long {
    // A null bounding box gives 0. Width is widened to Long before multiplying so large rects cannot overflow
    // Int, e.g. 640x480 gives 307200.
    val width = boundingBox?.width()?.toLong() ?: 0L
    val height = boundingBox?.height() ?: 0
    return width * height
}

fun createImageReader(width: Int, height: Int, format: Int, maxImages: Int): ImageReader {
    return ImageReader.newInstance(width, height, format, maxImages)
}
