// Stand-in for CameraView's flash modes (com.otaliastudios:cameraview; see CameraView).
package com.otaliastudios.cameraview.controls

enum class Flash { OFF, ON, AUTO, TORCH }
