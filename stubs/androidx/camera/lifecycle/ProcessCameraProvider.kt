// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle, not served): binds
// use cases to a lifecycle and, while that lifecycle is started, runs the device camera: every
// DeviceCamera.FRAME_INTERVAL_MS it takes a frame of standin.DeviceCamera and hands it to each bound
// use case (preview surface, image analysis) on the main thread.
package androidx.camera.lifecycle

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import standin.DeviceCamera

class ProcessCameraProvider private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private val bound = LinkedHashMap<UseCase, LifecycleOwner>()
    private val observed = HashMap<LifecycleOwner, LifecycleEventObserver>()

    private val frameLoop = object : Runnable {
        override fun run() {
            val active = bound.filterValues { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }.keys
            if (active.isEmpty()) return
            val frame = DeviceCamera.frame()
            active.forEach { it.onFrame(frame) }
            handler.postDelayed(this, DeviceCamera.FRAME_INTERVAL_MS)
        }
    }

    /**
     * Returns nothing, unlike CameraX, whose bindToLifecycle returns the Camera that the use cases
     * are bound to.
     */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase) {
        check(cameraSelector.lensFacing == CameraSelector.LENS_FACING_BACK) { "No such camera" }
        useCases.forEach { bound[it] = lifecycleOwner }
        if (lifecycleOwner !in observed) {
            val observer = LifecycleEventObserver { owner, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> startFrames()
                    Lifecycle.Event.ON_DESTROY -> unbindOwner(owner)
                    else -> Unit
                }
            }
            observed[lifecycleOwner] = observer
            lifecycleOwner.lifecycle.addObserver(observer)
        }
        startFrames()
    }

    fun unbindAll() {
        bound.clear()
        observed.forEach { (owner, observer) -> owner.lifecycle.removeObserver(observer) }
        observed.clear()
    }

    private fun unbindOwner(owner: LifecycleOwner) {
        bound.values.removeAll { it === owner }
        observed.remove(owner)?.let { owner.lifecycle.removeObserver(it) }
    }

    private fun startFrames() {
        if (!handler.hasCallbacks(frameLoop)) handler.post(frameLoop)
    }

    companion object {
        private val instance by lazy { ProcessCameraProvider() }

        /**
         * Gives an already completed future and ignores the context, unlike CameraX, which uses
         * the context to set up the camera system before the future completes.
         */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}
