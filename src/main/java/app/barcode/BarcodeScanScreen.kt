/*
 * Places the barcode scanner inside the available box and shifts it upward. All callbacks and
 * flags pass unchanged to BarcodeScannerScreen, which also gets ZalmeLiaLogger and a negative y
 * offset derived from the box's max height, the vertical bias and a dimension resource.
 */
package app.barcode

import de.dm.meindm.android.R
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import app.barcode.scanner.BarcodeScannerScreen
import app.barcode.scanner.ScanResult
import app.zalmelia.ZalmeLiaLogger
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BarcodeScanScreen(cameraPermissionState: PermissionState, onBarcodeScan: (ScanResult) -> Unit, showTorch: Boolean, showGtin: Boolean, allowZoom: Boolean, resumeCamera: () -> Unit, showGtinEntryScreen: () -> Unit, enabled: Boolean, modifier: Modifier = Modifier, verticalBias: Float = LocalContext.current.resources.getFraction(R.fraction.fraction_scanner, 1, 1)) {
    BoxWithConstraints(modifier = modifier) {
        // getDimension yields pixels, and toDp converts them with the current density so they can
        // be added to the dp-based maxHeight.
        val minus = with(LocalDensity.current) { LocalContext.current.resources.getDimension(R.dimen.grid_1_5).toDp() }
        // Computed once: the share of the height above the bias plus half the dimension
        val moveUpBy = remember { maxHeight * (1 - verticalBias) + minus / 2 }
        // Negating the shift moves the scanner up; for example maxHeight 800dp, bias 0.6 and minus
        // 12dp give 320 + 6 = 326dp.
        BarcodeScannerScreen(cameraPermissionState, onBarcodeScan, showTorch, showGtin, allowZoom, resumeCamera, showGtinEntryScreen, enabled, modifier = Modifier.offset(y = -moveUpBy), logger = ZalmeLiaLogger)
    }
}
