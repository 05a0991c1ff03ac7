/*
 * Hosts the scanner. ScannerScreen puts CameraPreviewBox inside a full-size black
 * BoxWithConstraints, which gives it the box size it uses for the crop and passes the current
 * lifecycle owner. AnimatedScanHint fades a hint image in and out, and composes nothing while
 * there is no image.
 */
package app.barcode.scanner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import app.zalmelia.ZalmeLiaLogger

/**
 * Fills the given modifier and hosts CameraPreviewBox. A modifier explicitly passed as null makes
 * the !! below throw; a defaulted one is never null here.
 */
@Composable
fun ScannerScreen(
    onBarcodeScan: (ScanResult) -> Unit,
    showBarcodeBounds: Boolean,
    isCompactScreen: Boolean,
    showLoading: Boolean,
    resumeCamera: () -> Unit,
    showGtinEntryScreen: () -> Unit,
    showError: Boolean,
    modifier: Modifier? = Modifier,
    analyticsLogger: ZalmeLiaLogger? = null,
) {
    // The lifecycle owner comes from the composition, so the camera follows the owner of the
    // hosting screen.
    val localLifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    // The caller's modifier comes first, then full size, then black, which shows wherever no
    // preview is drawn.
    BoxWithConstraints(modifier!!.then(Modifier.fillMaxSize()).background(Color.Black)) {
        CameraPreviewBox(
            localLifecycleOwner,
            analyticsLogger,
            isCompactScreen,
            showBarcodeBounds,
            showError,
            showLoading,
            showGtinEntryScreen,
            resumeCamera,
            onBarcodeScan,
        )
    }
}

@Composable
fun AnimatedScanHint(
    visible: Boolean,
    hintImage: ImageBitmap?,
    modifier: Modifier? = Modifier,
) {
    // With no image there is no AnimatedVisibility at all, so the visible flag has no effect until
    // a bitmap is set.
    if (hintImage != null) {
        AnimatedVisibility(visible, modifier = modifier ?: Modifier, enter = fadeIn(), exit = fadeOut()) {
            AnimatedHintContent(hintImage)
        }
    }
}
