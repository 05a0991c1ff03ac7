// Stand-in for CameraView (com.otaliastudios:cameraview, a camera view over the device's camera hardware,
// which the JVM host lacks): a view that, while it is open, takes a frame of standin.DeviceCamera every
// DeviceCamera.FRAME_INTERVAL_MS (main looper clock) and hands it to its frame processors as an
// android.media.Image (YUV_420_888). With a lifecycle owner it opens on resume, closes on pause and drops
// its processors on destroy. The flash is only remembered: the stand-in camera has no light.
package com.otaliastudios.cameraview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size
import standin.DeviceCamera
import standin.YuvImage

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), DefaultLifecycleObserver {
    private val handler = Handler(Looper.getMainLooper())
    private val processors = mutableListOf<FrameProcessor>()
    private var owner: LifecycleOwner? = null

    var isOpened = false
        private set
    private var flash: Flash = Flash.OFF

    private val frameLoop = object : Runnable {
        override fun run() {
            if (!isOpened) return
            val picture = DeviceCamera.frame()
            val frame = Frame(YuvImage(picture), Size(picture.width, picture.height))
            processors.toList().forEach { it.process(frame) }
            handler.postDelayed(this, DeviceCamera.FRAME_INTERVAL_MS)
        }
    }

    fun setLifecycleOwner(owner: LifecycleOwner?) {
        this.owner?.lifecycle?.removeObserver(this)
        this.owner = owner
        owner?.lifecycle?.addObserver(this)
    }

    fun setFlash(flash: Flash) {
        this.flash = flash
    }

    fun getFlash(): Flash = flash

    fun addFrameProcessor(processor: FrameProcessor) {
        processors += processor
    }

    fun open() {
        if (isOpened) return
        isOpened = true
        handler.post(frameLoop)
    }

    fun close() {
        isOpened = false
        handler.removeCallbacks(frameLoop)
    }

    override fun onResume(owner: LifecycleOwner) = open()

    override fun onPause(owner: LifecycleOwner) = close()

    override fun onDestroy(owner: LifecycleOwner) {
        close()
        processors.clear()
        setLifecycleOwner(null)
    }
}
