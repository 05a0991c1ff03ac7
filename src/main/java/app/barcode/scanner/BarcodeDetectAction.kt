package app.barcode.scanner

import android.graphics.RectF
import androidx.camera.view.transform.CoordinateTransform
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class BarcodeDetectAction(
    private val startTimeMillis: Ref.LongRef,
    private val detection: Barcode,
    private val transform: CoordinateTransform?,
    private val previewBounds: RectF,
    private val scope: CoroutineScope,
    private val barcodeRect: RectF,
    private val onResult: (ScanResult) -> Unit,
) : () -> Unit {

    /**
     * Runs for every detection, so the timestamp is refreshed even when the barcode is then
     * ignored as cropped.
     */
    override fun invoke() {
        // Remember when a barcode was last detected
        startTimeMillis.element = System.currentTimeMillis()

        // Copy first, because mapRect rewrites its argument in place and would otherwise alter
        // detection.boundingBox.
        val rect = RectF(detection.boundingBox)
        transform?.mapRect(rect)
        val crop = previewBounds
        // The barcode must lie wholly inside the preview; a partly visible one returns before any
        // flash or result.
        if (!crop.contains(rect)) return // Ignore barcodes which are partially cropped

        scope.launch { barcodeRect flash rect }

        // A null displayValue reports no result at all.
        when (detection.format) {
            256 -> onResult(ScanResult.Unsupported) // Format reported as unsupported
            else -> detection.displayValue?.let { gtin -> onResult(ScanResult.Success(gtin)) }
        }
    }
}
