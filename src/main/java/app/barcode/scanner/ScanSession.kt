/*
 * Bundles the preview view, ML Kit client, timestamp cell, detection window, crop rects, scope and
 * callback that CameraPreviewBox builds once for ImageAnalysisTask. Each field is a shared
 * reference, so changes made elsewhere show through.
 */
package app.barcode.scanner

import android.graphics.RectF
import androidx.camera.view.PreviewView
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class ScanSession(
    @JvmField val previewView: PreviewView,
    @JvmField val barcodeScanner: BarcodeScanner,
    @JvmField val lastScanTime: Ref.LongRef,
    @JvmField val scannedBarcodes: ArrayList<Barcode>,
    @JvmField val crosshairRect: RectF,
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val barcodeRect: RectF,
    @JvmField val onBarcodeScanned: (scanResult: ScanResult) -> Unit
)
