package app.barcode.scanner

import D.i0_2
import android.graphics.RectF
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Runs for each analysed frame once detection completes.
 */
class ScanCompleteListener(
    @JvmField val lastScanTime: Ref.LongRef,
    @JvmField val imageProxy: i0_2,
    @JvmField val scannedBarcodes: ArrayList<Qa.a_2>,
    @JvmField val scanListener: X.a_2,
    @JvmField val crosshairRect: RectF,
    @JvmField val coroutineScope: ki.c_2,
    @JvmField val barcodeRect: RectF,
    @JvmField val onBarcodeScanned: (scanResult: ScanResult) -> Unit
):OnCompleteListener<Any> {

    override fun onComplete(task: Task<Any>) {
        val currentTime = System.currentTimeMillis()
        // Frames within two seconds of lastScanTime are ignored. With lastScanTime at 10000, a
        // frame at 11500 is skipped and one at 12000 is processed.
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
        // Closed whether or not the results were processed.
        imageProxy.close()
    }
}
