/*
 * Shows the back-camera preview in a constrained box, attaches a barcode analyzer to it, and
 * stacks overlays on top according to the flags. On every pass the crosshair rectangle is
 * recomputed from the box size into one remembered RectF. The scan session, the corner brackets
 * and the crop all hold that same RectF, so they see the new bounds without being rebuilt. The
 * analyzer is assembled once: an ML Kit client, a shared detection list, a timestamp cell and the
 * callback are packed into a ScanSession and handed to ImageAnalysisTask. Two keyed effects then
 * run the coroutines that receive the use cases, the preview view and the hint state. In
 * inspection mode no camera objects are created.
 */
package app.barcode.scanner

import android.graphics.RectF
import android.os.Build
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import app.camera.ImageAnalysisTask
import app.zalmelia.ZalmeLiaLogger
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

/**
 * Must run inside BoxWithConstraints, because maxWidth and maxHeight size the crosshair crop.
 */
@Composable
fun BoxWithConstraintsScope.CameraPreviewBox(
    lifecycleOwner: LifecycleOwner,
    analyticsLogger: ZalmeLiaLogger?,
    isCompactScreen: Boolean,
    showBarcodeBounds: Boolean,
    showError: Boolean,
    showLoading: Boolean,
    showGtinEntryScreen: () -> Unit,
    resumeCamera: () -> Unit,
    onBarcodeScan: (ScanResult) -> Unit,
) {
    val context = LocalContext.current
    // Each remembered value below is built only on the first pass and reused afterwards.
    val rect = remember { mutableStateOf(RectF()) }
    // This instance is never replaced. cropCameraFeed overwrites it in place, and ScanSession and
    // drawCornerBrackets keep this same reference.
    val rectF = remember { RectF() }

    // Runs on every recomposition, so a size change moves the crosshair before the next analyzed
    // frame reads it.
    cropCameraFeed(
        crosshairRectF = rectF,
        width = maxWidth.value,
        height = maxHeight.value,
        density = LocalDensity.current,
    )

    // Created once and kept, so every pass and the scan session use the same coroutine scope.
    val coroutineScope = rememberCoroutineScope()

    // The hint starts hidden, with no image; AnimatedScanHint draws nothing while the image is null.
    val rect2 = remember { mutableStateOf(false) }
    val rectF2 = remember { mutableStateOf<ImageBitmap?>(null) }

    val layout: FrameLayout
    if (LocalInspectionMode.current) {
        // Inspection mode has no camera, so an empty view stands in for the preview
        layout = remember { FrameLayout(context) }
    } else {
        // The preview, selector and view are each created once and shared by both effects.
        val preview = remember { Preview.Builder().build() }
        val cameraSelector = remember { CameraSelector.DEFAULT_BACK_CAMERA }
        val previewView = remember {
            PreviewView(context).apply {
                scaleType = PreviewView.ScaleType.FILL_CENTER
                // The -1 values are MATCH_PARENT for both width and height.
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                // COMPATIBLE makes CameraX render the preview through a TextureView.
                implementationMode = PreviewView.ImplementationMode.COMPATIBLE
            }
        }
        // The session is built inside remember, so it keeps the callback from the first pass. A
        // different lambda passed later does not reach it.
        val onBarcodeScanned = onBarcodeScan
        val imageAnalysis = remember {
            // Captures the RectF held by rect at creation time. RectOverlay later draws
            // rect.value, which is this same object as long as the state is never given a new
            // RectF.
            val barcodeRect = rect.value
            // EAN-13 is always scanned, plus every supported format
            val formats = FlagValues.bitmasks.toIntArray()
            var formatMask = 32
            // Each supported flag is ORed in. For example, bitmasks [1, 256] gives 32 | 1 | 256 =
            // 289, and an empty list leaves the mask at 32.
            for (format in formats) {
                formatMask = formatMask or format
            }
            val scannerOptions = BarcodeScannerOptions.Builder().setBarcodeFormats(formatMask).build()
            val barcodeScanner = BarcodeScanning.getClient(scannerOptions)
            // This is the sliding window of recent detections, shared by reference with
            // ProcessScanResults through the session.
            val scannedBarcodes = ArrayList<Barcode>()
            // The cell starts at 0 and is passed by reference, so every frame reads the same
            // timestamp.
            val lastScanTime = Ref.LongRef()
            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy and keeps only
            // the newest one.
            val newAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            // The analyzer callback runs on the main thread, the same thread that composes this
            // UI.
            val mainExecutor = Dispatchers.Main.asExecutor()
            val session = ScanSession(
                previewView,
                barcodeScanner,
                lastScanTime,
                scannedBarcodes,
                rectF,
                coroutineScope,
                barcodeRect,
                onBarcodeScanned,
            )
            newAnalysis.setAnalyzer(mainExecutor, ImageAnalysisTask(session))
            newAnalysis
        }

        // cameraSelector is a remembered constant, so this effect runs once while the composable
        // stays in the composition.
        LaunchedEffect(cameraSelector) {
            BindCameraUseCasesCoroutine(
                context,
                lifecycleOwner,
                cameraSelector,
                preview,
                imageAnalysis,
                previewView,
                analyticsLogger,
            ).run()
        }

        // This effect restarts whenever isCompactScreen flips. It receives rectF2 and rect2, which
        // AnimatedScanHint reads below.
        LaunchedEffect(isCompactScreen) {
            BitmapPreviewCoroutine(
                context,
                isCompactScreen,
                preview,
                lifecycleOwner,
                cameraSelector,
                imageAnalysis,
                previewView,
                rectF2,
                rect2,
            ).run()
        }

        // previewView itself is the layout, the same instance the effects work with.
        layout = previewView
    }

    // True at API 31 (Android 12) and above; the loading screen gets its opposite.
    val backgroundBlurEffectEnabled = Build.VERSION.SDK_INT >= 31
    val shouldBlurBackground = backgroundBlurEffectEnabled && isCompactScreen
    val modifierCompanion = Modifier
    var previewModifier: Modifier = Modifier.fillMaxSize()
    // The factory is remembered per view, so AndroidView keeps the same view across passes.
    val factory = remember(layout) { FrameLayoutFactory(layout) }
    if (isCompactScreen) {
        val blurRadius = 50.dp
        // The blur applies on compact screens at any API level. Compose ignores blur below API 31,
        // which is why the dim layer below covers that case.
        previewModifier = previewModifier.blur(blurRadius, blurRadius)
    }
    AndroidView(factory, previewModifier)

    // Holds only for compact screens below API 31, where a color layer at 0.4 is drawn over
    // the preview.
    if (!shouldBlurBackground && isCompactScreen) {
        Box(modifierCompanion.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)))
    }

    // A null modifier makes AnimatedScanHint fall back to an empty Modifier.
    AnimatedScanHint(rect2.value, rectF2.value, null)

    if (showBarcodeBounds) {
        RectOverlay(rect.value)
    }

    // The entry button shows only for an error on a non-compact screen that is not loading, pinned
    // bottom-right with 32 dp horizontal and 64 dp vertical padding.
    if (showError && !isCompactScreen && !showLoading) {
        val buttonModifier = modifierCompanion.padding(32.dp, 64.dp).align(Alignment.BottomEnd)
        IconButton(showGtinEntryScreen, buttonModifier) {
            Icon(painterResource(0x7F080129), null)
        }
    }

    if (!isCompactScreen) {
        // The brackets are drawn from the same RectF that the crop and the session use.
        drawCornerBrackets(rectF)
    }

    if (showLoading) {
        // The second argument is true only below API 31.
        ResumeButton(resumeCamera, !backgroundBlurEffectEnabled)
    }
}

/**
 * Converts the box from dp to px and keeps 5–95% of the width and 30–85% of the height. For
 * example, 400×800 dp at density 2 gives 800×1600 px and a rect of (40, 480, 760, 1360).
 */
private fun cropCameraFeed(crosshairRectF: RectF, width: Float, height: Float, density: Density) {
    val widthPx = with(density) { width.dp.toPx() }
    val heightPx = with(density) { height.dp.toPx() }
    crosshairRectF.set(
        0.05f * widthPx,
        0.3f * heightPx,
        widthPx * 0.95f,
        heightPx * 0.85f
    )
}
