package app.barcode.scanner

import D.E_2
import D.F_2
import D.e0_2
import R0.C0_2
import R0.O0_2
import R0.n0_2
import android.content.Context
import android.graphics.RectF
import android.os.Build
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.LifecycleOwner
import fi.V_2
import k1.I0_2
import k1.e1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref
import v0.N0_2
import y0.Q_2
import y0.p0_2

/**
 * Content of the camera box: draws the preview with its overlays inside the scope it is invoked
 * with, using the flags and callbacks fixed at construction.
 */
class CameraPreviewBox(
    @JvmField val lifecycleOwner: LifecycleOwner,
    @JvmField val analyticsLogger: we.c_2,
    @JvmField val isCompactScreen: Boolean,
    @JvmField val showBarcodeBounds: Boolean,
    @JvmField val showError: Boolean,
    @JvmField val showLoading: Boolean,
    @JvmField val showGtinEntryScreen: () -> Unit,
    @JvmField val resumeCamera: () -> Unit,
    @JvmField val onBarcodeScan: (ScanResult) -> Unit,
) : Function3<h0.m_2, y0.k, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: h0.m_2, composer: y0.k, changed: Int) {
        // When the caller gives no change information for scope (low bits zero), the composer's
        // comparison marks it changed (4) or unchanged (2).
        val dirty = if ((changed and 6) == 0) changed or (if (composer.I(scope)) 4 else 2) else changed
        // The whole body is skipped only when scope is unchanged and the composer allows skipping.
        if ((dirty and 0x13) == 18 && composer.t()) {
            composer.x()
        } else {
            val context = composer.r(AndroidCompositionLocals_androidKt.b_4) as Context
            composer.J(734526695)
            // Each remembered slot below starts as this sentinel, so a value is built only on the
            // first pass and reused afterwards.
            val empty = y0.k.a_2.a
            var rememberedRect = composer.f()
            if (rememberedRect === empty) {
                rememberedRect = Vf.c_2.i(RectF())
                composer.C(rememberedRect)
            }
            val rect = rememberedRect as p0_2<RectF>
            var rememberedRectF = Le.w_2.a(composer, 734528791)
            if (rememberedRectF === empty) {
                // This RectF is plain, not state. cropCameraFeed rewrites it in place on every
                // pass, and the same instance goes to the scan session and the crosshair overlay,
                // so all of them see the current bounds.
                rememberedRectF = RectF()
                composer.C(rememberedRectF)
            }
            val rectF = rememberedRectF as RectF
            composer.B()

            // Recomputed on every pass, so the crosshair follows the current box size.
            cropCameraFeed(
                crosshairRectF = rectF,
                width = scope.a(),
                height = scope.c(),
                density = composer.r(I0_2.f_4) as G1.d_2,
            )

            var rememberedScope = composer.f()
            if (rememberedScope === empty) {
                // Created once and kept in the slot, so every pass and the scan session use the
                // same coroutine scope.
                val newScope = Q_2.f(EmptyCoroutineContext, composer)
                val scopeHolder = y0.D_2(newScope)
                composer.C(scopeHolder)
                rememberedScope = scopeHolder
            }
            val coroutineScope = (rememberedScope as y0.D_2).a

            composer.J(734536165)
            var rememberedHintVisible = composer.f()
            if (rememberedHintVisible === empty) {
                // The hint starts hidden, with no image; ShowHintArea draws nothing while the
                // image is null.
                rememberedHintVisible = Vf.c_2.i(false)
                composer.C(rememberedHintVisible)
            }
            val rect2 = rememberedHintVisible as p0_2<Boolean>
            var rememberedHintImage = Le.w_2.a(composer, 734538660)
            if (rememberedHintImage === empty) {
                rememberedHintImage = Vf.c_2.i(null)
                composer.C(rememberedHintImage)
            }
            val rectF2 = rememberedHintImage as p0_2<C0_2?>
            composer.B()

            val layout: FrameLayout
            if (composer.r(e1_2.a_5) as Boolean) {
                // Inspection mode has no camera, so an empty view stands in for the preview
                composer.J(1295937529)
                composer.J(734541924)
                var rememberedLayout = composer.f()
                if (rememberedLayout === empty) {
                    rememberedLayout = FrameLayout(context)
                    composer.C(rememberedLayout)
                }
                layout = rememberedLayout as FrameLayout
                composer.B()
                composer.B()
            } else {
                composer.J(1296097055)
                composer.J(734544414)
                var rememberedPreview = composer.f()
                if (rememberedPreview === empty) {
                    // Built only once. The preview is a key of both camera effects, so a new
                    // instance each pass would restart them.
                    val previewBuilder = e0_2.a_2()
                    val previewConfig = androidx.camera.core.impl.u_2(androidx.camera.core.impl.t_2.N(previewBuilder.a))
                    androidx.camera.core.impl.q_2.y(previewConfig)
                    val newPreview = e0_2(previewConfig)
                    rememberedPreview = newPreview
                    newPreview.q = e0_2.x
                    composer.C(rememberedPreview)
                }
                val preview = rememberedPreview as e0_2
                composer.B()

                composer.J(734547378)
                var rememberedSelector = composer.f()
                if (rememberedSelector === empty) {
                    // Remembered for the same reason: the selector is a key of both effects.
                    rememberedSelector = D.r_2.c
                    composer.C(rememberedSelector)
                }
                val cameraSelector = rememberedSelector as D.r_2
                composer.B()

                composer.J(734550221)
                var rememberedPreviewView = composer.f()
                if (rememberedPreviewView === empty) {
                    val newPreviewView = U.n_2(context)
                    rememberedPreviewView = newPreviewView
                    newPreviewView.setScaleType(U.n_2.d_2.FILL_CENTER)
                    // -1 is MATCH_PARENT, so the view fills the box in both directions.
                    newPreviewView.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
                    newPreviewView.setImplementationMode(U.n_2.c_2.COMPATIBLE)
                    composer.C(rememberedPreviewView)
                }
                val previewView = rememberedPreviewView as U.n_2
                composer.B()

                composer.J(734562795)
                val onBarcodeScanned = onBarcodeScan
                var rememberedAnalysis = composer.f()
                if (rememberedAnalysis === empty) {
                    // Read once, when the analysis is built; later passes do not pass a new value
                    // to the session.
                    val barcodeRect = rect.value
                    // EAN-13 is always scanned, plus every supported format
                    val formats = BarcodeFormats.formats.toIntArray()
                    // Format flags are merged by OR, so duplicates in the list add nothing, and an
                    // empty list leaves only the starting flag.
                    var formatMask = 32
                    for (format in formats) {
                        formatMask = formatMask or format
                    }
                    val scannerOptions = Oa.b_2(formatMask)
                    val barcodeScanner = Oa.c_2.a(scannerOptions)
                    // Kept across frames; ProcessScanResults uses it as the window of recent
                    // detections.
                    val scannedBarcodes = ArrayList<Qa.a_2>()
                    // Starts at 0, so the first completed frame always passes the two-second gap
                    // check.
                    val lastScanTime = Ref.LongRef()
                    val analysisBuilder = F_2.b_2()
                    val backpressureOption = androidx.camera.core.impl.n_2.H
                    analysisBuilder.a.R(backpressureOption, 0)
                    val analysisConfig = androidx.camera.core.impl.n_2(androidx.camera.core.impl.t_2.N(analysisBuilder.a))
                    androidx.camera.core.impl.q_2.y(analysisConfig)
                    val newAnalysis = F_2(analysisConfig)
                    val mainExecutor = V_2(ki.p_2.a)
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
                    // The analyzer and its executor are set together under the holder's lock, so
                    // they are always seen as a pair.
                    synchronized(newAnalysis.q) {
                        val analyzerHolder = newAnalysis.p
                        val analyzer = E_2(session)
                        synchronized(analyzerHolder.r) {
                            analyzerHolder.a = analyzer
                            analyzerHolder.g = mainExecutor
                        }
                        if (newAnalysis.r == null) {
                            newAnalysis.n()
                        }
                        newAnalysis.r = session
                    }
                    composer.C(newAnalysis)
                    rememberedAnalysis = newAnalysis
                }
                val imageAnalysis = rememberedAnalysis as F_2
                composer.B()

                composer.J(734573191)
                // Every key except context, lifecycleOwner and analyticsLogger is a remembered
                // instance. In practice only those three cause the bind effect to be rebuilt.
                val bindChanged = composer.l(context) or composer.l(lifecycleOwner) or composer.l(cameraSelector) or
                    composer.l(preview) or composer.l(imageAnalysis) or composer.l(previewView) or
                    composer.l(analyticsLogger)
                var bindEffect = composer.f()
                if (bindChanged || bindEffect === y0.k.a_2.a) {
                    bindEffect = BindCameraEffect(
                        context,
                        lifecycleOwner,
                        cameraSelector,
                        preview,
                        imageAnalysis,
                        previewView,
                        analyticsLogger,
                        null,
                    )
                    composer.C(bindEffect)
                }
                composer.B()
                Q_2.e(cameraSelector, bindEffect as Function2<ki.c_2, Continuation<Unit>, Any?>, composer)

                composer.J(734599657)
                // Also keyed on isCompactScreen. The effect receives the hint image and hint
                // visibility states and can change them.
                val stateChanged = composer.l(context) or composer.c(isCompactScreen) or composer.l(preview) or
                    composer.l(lifecycleOwner) or composer.l(cameraSelector) or composer.l(imageAnalysis) or
                    composer.l(previewView)
                var stateEffect = composer.f()
                if (stateChanged || stateEffect === y0.k.a_2.a) {
                    stateEffect = CameraStateEffect(
                        context,
                        isCompactScreen,
                        preview,
                        lifecycleOwner,
                        cameraSelector,
                        imageAnalysis,
                        previewView,
                        rectF2,
                        rect2,
                        null,
                    )
                    composer.C(stateEffect)
                }
                composer.B()
                Q_2.e(isCompactScreen, stateEffect as Function2<ki.c_2, Continuation<Unit>, Any?>, composer)

                composer.J(734631483)
                var rememberedLayout = composer.f()
                if (rememberedLayout === y0.k.a_2.a) {
                    // The slot stores previewView itself, so layout is the same instance the
                    // effects work with.
                    composer.C(previewView)
                    rememberedLayout = previewView
                }
                layout = rememberedLayout as U.n_2
                composer.B()
                composer.B()
            }

            // True below API 31 (Android 12); the same flag is passed to the loading screen.
            val backgroundBlurEffectEnabled = Build.VERSION.SDK_INT < 31
            val shouldBlurBackground = backgroundBlurEffectEnabled && isCompactScreen
            val modifierCompanion = K0.k.a_2.a
            var previewModifier: K0.k = androidx.compose.foundation.layout.f_2.c
            composer.J(734640273)
            val layoutChanged = composer.l(layout)
            var factory = composer.f()
            // The factory changes only with the layout instance, which is remembered, so the view
            // is not recreated on later passes.
            if (layoutChanged || factory === y0.k.a_2.a) {
                factory = PreviewViewFactory(layout)
                composer.C(factory)
            }
            composer.B()
            if (isCompactScreen) {
                // Compact screens blur the preview by 50 on both axes, on every API level.
                val blurRadius = 50f
                previewModifier = androidx.compose.ui.graphics.a_2.a(
                    previewModifier,
                    O0.b_2(blurRadius, blurRadius, 0, true)
                )
            }
            androidx.compose.ui.viewinterop.a_2.b(
                factory as (Context) -> FrameLayout,
                previewModifier,
                null,
                composer,
                0,
                4,
            )

            composer.J(734644573)
            // Holds only for compact screens at API 31 and above, where a color layer at 0.4 is
            // drawn over the preview.
            if (!shouldBlurBackground && isCompactScreen) {
                h0.f_2.a(
                    androidx.compose.foundation.a_2.a(
                        modifierCompanion,
                        n0_2.b(Te.c_2.n, 0.4f),
                        O0_2.a
                    ), composer, 0
                )
            }
            composer.B()

            // Always composed. It draws something only once the hint image is set.
            ShowHintArea(rect2.value, rectF2.value, null, composer, 0)

            composer.J(734650674)
            if (showBarcodeBounds) {
                BarcodeBoundsOverlay.draw(rect.value, null, composer, 0)
            }
            composer.B()

            composer.J(734654009)
            // The GTIN entry button appears only on full screens, with an error shown, and not
            // while loading.
            if (showError && !isCompactScreen && !showLoading) {
                val buttonModifier = scope.b(
                    androidx.compose.foundation.layout.e_2.f(modifierCompanion, 32f, 64f),
                    K0.c_2.a_2.i
                )
                N0_2.a(
                    showGtinEntryScreen, buttonModifier, false, null, ScannerComposables.gtinButtonContent,
                    composer, 196608, 28
                )
            }
            composer.B()

            composer.J(734671948)
            // Drawn only on full screens, but the crosshair bounds are still computed and used by
            // scanning on compact ones.
            if (!isCompactScreen) {
                CrosshairOverlay.draw(rectF, null, 0.0f, composer, 0)
            }
            composer.B()

            if (showLoading) {
                ScannerLoadingScreen.show(0, null, resumeCamera, composer, backgroundBlurEffectEnabled)
            }
        }
    }

    /**
     * Writes the scan area into crosshairRectF in place: 5% side margins, top at 30% and bottom at
     * 85% of the height. If L0 gives 800 and 1600, the rect becomes (40, 480, 760, 1360).
     */
    private fun cropCameraFeed(crosshairRectF: RectF, width: Float, height: Float, density: G1.d_2) {
        val widthPx = density.L0(width)
        val heightPx = density.L0(height)
        crosshairRectF.set(
            0.05f * widthPx,
            0.3f * heightPx,
            widthPx * 0.95f,
            heightPx * 0.85f
        )
    }
}
