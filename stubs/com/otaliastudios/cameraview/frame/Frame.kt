// Stand-in for CameraView's Frame and FrameProcessor (com.otaliastudios:cameraview; see CameraView): one
// camera frame, here always an android.media.Image from standin.DeviceCamera.
package com.otaliastudios.cameraview.frame

import android.media.Image
import com.otaliastudios.cameraview.size.Size

class Frame internal constructor(private val data: Any, val size: Size) {
    val dataClass: Class<*> = if (data is Image) Image::class.java else data.javaClass

    @Suppress("UNCHECKED_CAST")
    fun <T> getData(): T = data as T
}

fun interface FrameProcessor {
    fun process(frame: Frame)
}
