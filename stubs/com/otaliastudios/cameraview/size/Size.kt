// Stand-in for CameraView's Size (com.otaliastudios:cameraview; see CameraView): a frame's size in pixels.
package com.otaliastudios.cameraview.size

data class Size(val width: Int, val height: Int)
