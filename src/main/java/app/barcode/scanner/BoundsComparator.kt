/*
 * Compares two barcodes only by the area getCropRectArea reports for each.
 */
package app.barcode.scanner

import app.camera.getCropRectArea
import com.google.mlkit.vision.barcode.common.Barcode
import java.util.Comparator
import kotlin.comparisons.compareValues

// Orders detections by descending crop area
internal class BoundsComparator<T> : Comparator<Barcode> {
    /**
     * Passing b first reverses compareValues, so the larger area gives a negative result and equal
     * areas give 0.
     */
    override fun compare(a: Barcode, b: Barcode): Int = compareValues(b.getCropRectArea(), a.getCropRectArea())
}
