package app.camera

import D.c_2
import Qa.a_2
import android.media.ImageReader

/**
 * Returns the area of the rectangle, or 0 when there is none.
 */
fun a_2.getCropRectArea(): Long {
    // A null b gives 0. Width is widened to Long before multiplying so large rects cannot overflow
    // Int, e.g. 640x480 gives 307200.
    val width = b?.width()?.toLong() ?: 0L
    val height = b?.height() ?: 0
    return width * height
}

fun createImageReader(width: Int, height: Int, format: Int, maxImages: Int): c_2 {
    return c_2(
        ImageReader.newInstance(width, height, format, maxImages)
    )
}
