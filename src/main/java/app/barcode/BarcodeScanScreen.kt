package app.barcode

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.d
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import app.barcode.scanner.BarcodeScannerScreen
import app.barcode.scanner.ScanResult
import app.zalmelia.ZalmeLiaLogger

/**
 * verticalBias defaults to a resource fraction read with base and pbase of 1, so the stored value
 * is used unscaled.
 */
@Composable
fun BarcodeScanScreen(cameraPermissionState: S8.e_2, onBarcodeScan: (ScanResult) -> Unit, showTorch: Boolean, showGtin: Boolean, allowZoom: Boolean, resumeCamera: () -> Unit, showGtinEntryScreen: () -> Unit, enabled: Boolean, modifier: Modifier = Modifier, verticalBias: Float = LocalContext.current.resources.getFraction(R.fraction.fraction_scanner, 1, 1)) {
    BoxWithConstraints(modifier = modifier) {
        // The remember below has no keys, so the offset is fixed at first composition. Example:
        // maxHeight 800dp with bias 0.75 gives 200dp plus half this dimension.
        val minus = LocalContext.current.resources.getDimension(R.dimen.grid_1_5)
        // Computed once: the share of the height above the bias plus half the dimension
        val moveUpBy = remember { maxHeight * (1 - verticalBias) + Dp(minus / 2) }
        BarcodeScannerScreen(cameraPermissionState = cameraPermissionState, onBarcodeScan = onBarcodeScan, showTorch = showTorch, showGtin = showGtin, allowZoom = allowZoom, resumeCamera = resumeCamera, showGtinEntryScreen = showGtinEntryScreen, enabled = enabled, modifier = Modifier.d(moveUpBy), logger = ZalmeLiaLogger.instance)
    }
}
