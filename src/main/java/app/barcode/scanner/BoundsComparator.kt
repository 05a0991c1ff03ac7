package app.barcode.scanner

import app.camera.cropRectArea
import app.vision.Detection
import java.util.Comparator
import kotlin.comparisons.compareValues

// Orders detections by descending crop area
internal class BoundsComparator<T> : Comparator<Detection> {
    /**
     * The arguments are swapped (b before a), so larger areas sort first.
     */
    override fun compare(a: Detection, b: Detection): Int = compareValues(b.cropRectArea, a.cropRectArea)
}
