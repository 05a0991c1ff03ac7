/*
 * Completion callback for one camera frame's detection task. Results are processed only when at
 * least two seconds have passed since lastScanTime; otherwise they are discarded. The frame is
 * then closed either way.
 */
package app.barcode.scanner

import android.graphics.RectF
import androidx.camera.core.ImageProxy
import androidx.camera.view.transform.CoordinateTransform
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.CoroutineScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class ScanCompleteListener(
    @JvmField val lastScanTime: Ref.LongRef,
    @JvmField val imageProxy: ImageProxy,
    @JvmField val scannedBarcodes: ArrayList<Barcode>,
    @JvmField val scanListener: CoordinateTransform?,
    @JvmField val crosshairRect: RectF,
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val barcodeRect: RectF,
    @JvmField val onBarcodeScanned: (scanResult: ScanResult) -> Unit
):OnCompleteListener<List<Barcode>> {

    override fun onComplete(task: Task<List<Barcode>>) {
        val currentTime = System.currentTimeMillis()
        // For example, with lastScanTime at 10000 and now at 11500, the gap of 1500 is below 2000,
        // so the result is skipped and never enters the three-frame window.
        if (currentTime -lastScanTime.element >= TimeUnit.SECONDS.toMillis(2L)) {
            val processScanResults = ProcessScanResults(
                task,
                scannedBarcodes,
                lastScanTime,
                scanListener,
                crosshairRect,
                coroutineScope,
                barcodeRect,
                onBarcodeScanned
            )
            processScanResults.invoke()
        }
        // Closing releases the frame so the analyzer can receive the next one. This also runs when
        // the result was skipped.
        imageProxy.close()
    }
}
