/*
 * Handles one finished ML Kit detection result by keeping a sliding window of the first-ranked
 * barcode from recent frames. The window is the list shared through the session, so it persists
 * across frames. When the window holds three entries with identical raw values,
 * BarcodeDetectAction runs with the crop rects, scope, coordinate transform and callback. Frames
 * with no barcodes leave the window unchanged.
 */
package app.barcode.scanner

import android.graphics.RectF
import androidx.camera.view.transform.CoordinateTransform
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.CoroutineScope
import com.google.android.gms.tasks.Task
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class ProcessScanResults(
    @JvmField val task: Task<List<Barcode>>,
    @JvmField val processedBarcodes: ArrayList<Barcode>,
    @JvmField val lastScanTime: Ref.LongRef,
    @JvmField val scanListener: CoordinateTransform?,
    @JvmField val crosshairRect: RectF,
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val barcodeRect: RectF,
    @JvmField val onBarcodeScanned: (scanResult: ScanResult) -> Unit
): () -> Unit {

    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val detectedBarcodes = task.getResult() as MutableList<Barcode>?
        if (!detectedBarcodes.isNullOrEmpty()) {
            if (detectedBarcodes.size > 1) {
                // Only the first entry after sorting is used, so the comparator decides which
                // barcode counts for this frame.
                detectedBarcodes.sortWith(BoundsComparator<Barcode>())
            }
            val largestDetectedBarcode = detectedBarcodes.first()

            processedBarcodes.add(largestDetectedBarcode)
            val detectorStartTimestamp = lastScanTime
                val barcode = scanListener
                val crosshairRect = crosshairRect
                val coroutineScope = coroutineScope
                val barcodeRect = barcodeRect
                // The action is built on every frame but invoked only when the window agrees.
                val handleBarcode = BarcodeDetectAction(
                    detectorStartTimestamp,
                    largestDetectedBarcode,
                    barcode,
                    crosshairRect,
                    coroutineScope,
                    barcodeRect,
                    onBarcodeScanned
                )
            // The list grows by one per frame that has a barcode. At three it is checked and the
            // oldest entry is dropped, so it holds two entries between frames. For example, values
            // A,A,B do not fire and leave A,B; two more B frames give A,B,B (no action) and then
            // B,B,B, which fires.
            if (processedBarcodes.size == 3) {
                var allMatch = true


                if (processedBarcodes.isNotEmpty()) {
                    for (barcode in processedBarcodes) {
                        // Entries are compared by their raw value.
                        if (barcode.rawValue != processedBarcodes.first().rawValue) {
                            allMatch = false
                            break
                        }
                    }
                }

                if (allMatch) {
                    // Only handle the barcode once the last three detections have the same value
                    handleBarcode.invoke()
                }
                // Dropping the oldest entry keeps the window from passing three, whether or not
                // the action ran.
                processedBarcodes.removeAt(0)
            }
        }
    }
}
