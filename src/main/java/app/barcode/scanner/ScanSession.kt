package app.barcode.scanner

import android.graphics.RectF
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * State one analysis session shares across frames; the RectFs and the list are held by reference,
 * so changes elsewhere show here.
 */
class ScanSession(
    @JvmField val previewView: U.n_2,
    @JvmField val barcodeScanner: Sa.g_2,
    @JvmField val lastScanTime: Ref.LongRef,
    @JvmField val scannedBarcodes: ArrayList<Qa.a_2>,
    @JvmField val crosshairRect: RectF,
    @JvmField val coroutineScope: ki.c_2,
    @JvmField val barcodeRect: RectF,
    @JvmField val onBarcodeScanned: (scanResult: ScanResult) -> Unit
)
