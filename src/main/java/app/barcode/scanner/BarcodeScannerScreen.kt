/*
 * Lays out a centred Box with the caller's modifier and puts ScannerScreen inside it only while
 * the camera permission status is Granted. The scan callback, feature flags, camera callbacks and
 * logger are passed straight through to ScannerScreen.
 */
package app.barcode.scanner

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.zalmelia.ZalmeLiaLogger
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

/**
 * BarcodeScannerScreen - shows the scanner once the camera permission has been granted.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BarcodeScannerScreen(
    cameraPermissionState: PermissionState,
    onBarcodeScan: (ScanResult) -> Unit,
    enabled: Boolean,
    showFlashToggle: Boolean,
    showGallery: Boolean,
    resumeCamera: () -> Unit,
    showGtinEntryScreen: () -> Unit,
    showTorch: Boolean,
    modifier: Modifier,
    logger: ZalmeLiaLogger
) {

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // For any other status the Box stays empty. This composable never asks for the permission,
        // so the caller must launch the request; the scanner appears on recomposition once the
        // status becomes Granted.
        if (cameraPermissionState.status == PermissionStatus.Granted) {
            // The arguments before the logger are positional, so their order must match
            // ScannerScreen's parameters; only the logger is passed by name.
            ScannerScreen(
                onBarcodeScan,
                enabled,
                showFlashToggle,
                showGallery,
                resumeCamera,
                showGtinEntryScreen,
                showTorch,
                analyticsLogger = logger
            )
        }
    }
}
