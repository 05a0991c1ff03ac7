package scanning

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * The step after a frame's scan (ScannerFragment builds one scanner per frame): closes that [scanner]
 * and hands on the barcodes as a list the caller may sort. [rotationDegrees] and [imageHeight] are the
 * frame's; the detector's bounding boxes are already in the upright frame. Written from its caller.
 */
class ScannerSuccessTaskBuilder(
    private val scanner: BarcodeScanner,
    private val rotationDegrees: Int,
    private val imageHeight: Int,
) : SuccessContinuation<List<Barcode>, MutableList<Barcode>> {
    override fun then(barcodes: List<Barcode>): Task<MutableList<Barcode>> {
        scanner.close()
        return Tasks.forResult(barcodes.toMutableList())
    }
}
