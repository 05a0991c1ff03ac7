package app.barcode.scanner

import R0.C0_2
import R0.O0_2
import R0.n0_2
import android.annotation.SuppressLint
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.LifecycleOwner
import b0.Q_2
import b0.e0_2

/**
 * Fills the given modifier and hosts CameraPreviewBox. Bits 0x80 and 0x100 of defaults mark
 * modifier and analyticsLogger as defaulted.
 */
@SuppressLint("RestrictedApi")
fun CameraView(
    onBarcodeScan: (ScanResult) -> Unit,
    showBarcodeBounds: Boolean,
    isCompactScreen: Boolean,
    showLoading: Boolean,
    resumeCamera: () -> Unit,
    showGtinEntryScreen: () -> Unit,
    showError: Boolean,
    modifier: K0.k?,
    analyticsLogger: yg.c_2?,
    composer: y0.k,
    changed: Int,
    defaults: Int,
) {
    val restartComposer = composer.p(530770832)
    var dirty: Int
    // Each parameter has its own bit group in dirty. A group the caller left empty is filled by
    // comparing with the previous value.
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.l(onBarcodeScan)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.c(showBarcodeBounds)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.c(isCompactScreen)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.c(showLoading)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.l(resumeCamera)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (restartComposer.l(showGtinEntryScreen)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (restartComposer.c(showError)) 1048576 else 524288)
    }
    val modifierDefault = defaults and 0x80
    var resolvedModifier = modifier
    // A defaulted parameter is not compared; its group gets a fixed mark instead.
    if (modifierDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (restartComposer.I(modifier)) 8388608 else 4194304)
    }
    val loggerDefault = defaults and 0x100
    var resolvedLogger = analyticsLogger
    if (loggerDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (restartComposer.l(analyticsLogger)) 67108864 else 33554432)
    }
    // Skipped only if every parameter group reports unchanged and the composer allows skipping.
    if ((dirty and 0x2492493) == 38347922 && restartComposer.t()) {
        restartComposer.x()
    } else {
        // Defaults are applied only when the body runs. The restart lambda below receives the
        // resolved values.
        if (modifierDefault != 0) {
            resolvedModifier = K0.k.a_2.a
        }
        if (loggerDefault != 0) {
            resolvedLogger = null
        }
        // The box gets the lifecycle owner of the surrounding composition.
        val localLifecycleOwner: LifecycleOwner =
            restartComposer.r(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner())

        // A modifier explicitly passed as null makes the !! below throw; a defaulted one is never
        // null here.
        h0.l_2.a(
            androidx.compose.foundation.a_2.a(
                resolvedModifier!!.e(androidx.compose.foundation.layout.f_2.c),
                n0_2.g,
                O0_2.a
            ),
            null,
            G0.b_2.c(
                -1373594010,
                CameraPreviewBox(
                    localLifecycleOwner,
                    resolvedLogger,
                    isCompactScreen,
                    showBarcodeBounds,
                    showError,
                    showLoading,
                    showGtinEntryScreen,
                    resumeCamera,
                    onBarcodeScan
                ),
                restartComposer
            ),
            restartComposer,
            3072
        )
    }
    // Lets this function recompose on its own with the same arguments; the original changed and
    // defaults are passed so the flags are rebuilt.
    val scopeUpdate = restartComposer.V()
    if (scopeUpdate != null) {
        scopeUpdate.d = CameraViewRestart(
            onBarcodeScan,
            showBarcodeBounds,
            isCompactScreen,
            showLoading,
            resumeCamera,
            showGtinEntryScreen,
            showError,
            resolvedModifier,
            resolvedLogger,
            changed,
            defaults
        )
    }
}

/**
 * Animates the hint in and out. Nothing is composed while hintImage is null, even if visible is
 * true.
 */
fun ShowHintArea(
    visible: Boolean,
    hintImage: C0_2?,
    modifier: K0.k.a_2?,
    composer: y0.k,
    changed: Int,
) {
    val restartComposer = composer.p(-2051142678)
    val dirty = (if (restartComposer.c(visible)) 4 else 2) or changed or
        (if (restartComposer.l(hintImage)) 32 else 16) or 0x180
    var resolvedModifier = modifier
    if ((dirty and 0x93) == 146 && restartComposer.t()) {
        restartComposer.x()
    } else {
        resolvedModifier = K0.k.a_2.a
        if (hintImage != null) {
            androidx.compose.animation.a_2.b(
                visible,
                e0_2.a,
                Q_2.b(null, 3),
                null,
                G0.b_2.c(-948572899, AnimatedHintContent(hintImage), restartComposer),
                restartComposer,
                (dirty and 0xe) or 0x30c30
            )
        }
    }
    val scopeUpdate = restartComposer.V()
    if (scopeUpdate != null) {
        scopeUpdate.d = ShowHintAreaRestart(visible, hintImage, resolvedModifier, changed)
    }
}
