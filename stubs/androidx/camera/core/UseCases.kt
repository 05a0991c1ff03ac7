// Stand-in for CameraX's camera-core use cases (androidx.camera:camera-core is not served; its camera2
// pipeline needs a device camera). CameraSelector, Preview and ImageAnalysis with the members the
// scanner calls; ProcessCameraProvider (camera-lifecycle stand-in) feeds them the frames of
// standin.DeviceCamera while their lifecycle is started.
package androidx.camera.core

import android.graphics.Bitmap
import java.util.concurrent.Executor

/** Which lens a use case is bound to. */
class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        const val LENS_FACING_BACK = 1

        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
    }
}

/** A use case bound to the camera through ProcessCameraProvider. */
abstract class UseCase {
    /** Called by the camera with each frame while the use case is bound and started. */
    internal abstract fun onFrame(frame: Bitmap)
}

/** Shows the camera's frames on the surface its provider (a PreviewView) gives. */
class Preview private constructor() : UseCase() {
    /** Receives the frames of the camera; null shows nothing. */
    fun interface SurfaceProvider {
        fun onFrame(frame: Bitmap)
    }

    var surfaceProvider: SurfaceProvider? = null

    override fun onFrame(frame: Bitmap) {
        surfaceProvider?.onFrame(frame)
    }

    class Builder {
        fun build(): Preview = Preview()
    }
}

/**
 * Hands each camera frame to its analyzer on the analyzer's executor. With STRATEGY_KEEP_ONLY_LATEST
 * a frame that arrives while the analyzer still holds the previous image (not yet closed) is dropped.
 */
class ImageAnalysis private constructor(val backpressureStrategy: Int) : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    private var analyzer: Analyzer? = null
    private var executor: Executor? = null
    private var open: ImageProxy? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        analyzer = null
        executor = null
    }

    override fun onFrame(frame: Bitmap) {
        val analyzer = analyzer ?: return
        val executor = executor ?: return
        if (open != null && backpressureStrategy == STRATEGY_KEEP_ONLY_LATEST) return
        val proxy = ImageProxy(standin.YuvImage(frame), ImageInfo(0, System.nanoTime())) { closed ->
            if (open === closed) open = null
        }
        open = proxy
        executor.execute { analyzer.analyze(proxy) }
    }

    class Builder {
        private var strategy = STRATEGY_KEEP_ONLY_LATEST

        fun setBackpressureStrategy(strategy: Int): Builder = apply { this.strategy = strategy }

        fun build(): ImageAnalysis = ImageAnalysis(strategy)
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val STRATEGY_BLOCK_PRODUCER = 1
    }
}
