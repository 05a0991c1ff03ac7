/*
 * Captures the frame drawn on an EGL surface and encodes it as an image into a byte stream.
 * compressCurrentFrame first confirms that the inherited context and surface are the ones current
 * on the calling thread. It then resolves the frame size, reads the RGBA bytes with glReadPixels,
 * copies them into a Bitmap and compresses that Bitmap into the stream. It must be called on the
 * thread where that context is current.
 */
package app.gl2

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.GLES20
import app.data.CartDataSource
import app.gl.EglConstants
import app.gl.EglContextHandle
import app.gl.EglSurfaceHandle
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads pixel data from the current EGL surface and compresses it into a stream.
 */
class GlPixelReader : SessionState() {

    /** Compresses the current EGL surface into [os], using the specified format.  */
    fun compressCurrentFrame(os: ByteArrayOutputStream, format: Bitmap.CompressFormat) {
        val expectedEglContext = eglContext
        val expectedEglSurface = eglSurface

        val currentEglContext = EGL14.eglGetCurrentContext()
        val currentEglSurface = EGL14.eglGetCurrentSurface(
            EglConstants.EGL_DRAW
        )

        // glReadPixels works on whatever context is current, so a mismatch fails here instead of
        // capturing pixels from some other surface.
        if (!(expectedEglContext.context == EglContextHandle(
            currentEglContext
        ) &&
                expectedEglSurface == EglSurfaceHandle(
            currentEglSurface
        ))
        ) throw RuntimeException("Expected EGL context/surface is not current")

        // A negative size is not known yet, so it is queried from the surface.
        val eglShapeWidth = if (width < 0) {
            val res = IntArray(1)
            EGL14.eglQuerySurface(
                expectedEglContext.display.handle,
                expectedEglSurface.surface,
                EglConstants.EGL_WIDTH,
                res,
                0
            )
            res[0]
        } else {
            width
        }
        val eglShapeHeight = if (height < 0) {
            val res = IntArray(1)
            EGL14.eglQuerySurface(
                expectedEglContext.display.handle,
                expectedEglSurface.surface,
                EglConstants.EGL_HEIGHT,
                res,
                0
            )
            res[0]
        } else {
            height
        }

        // Four bytes per RGBA pixel; for example, 640 x 480 gives 307,200 pixels, or 1,228,800
        // bytes.
        val pixelBuffer = eglShapeWidth * eglShapeHeight * 4
        val rgbaPixels: ByteBuffer = ByteBuffer.allocateDirect(pixelBuffer)
        rgbaPixels.order(ByteOrder.LITTLE_ENDIAN)
        GLES20.glReadPixels(
            0,
            0,
            eglShapeWidth,
            eglShapeHeight,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            rgbaPixels
        )
        CartDataSource.checkGlError("glReadPixels")
        // copyPixelsFromBuffer reads from the buffer's current position, so the position is reset
        // to the start first.
        rgbaPixels.rewind()

        // ARGB_8888 keeps its bytes in the RGBA order that glReadPixels() wrote.
        val frame: Bitmap = Bitmap.createBitmap(
            eglShapeWidth, eglShapeHeight,
            Bitmap.Config.ARGB_8888
        )
        frame.copyPixelsFromBuffer(rgbaPixels)
        // Quality 90 affects lossy formats such as JPEG and WEBP, while PNG ignores it.
        frame.compress(format, 90, os)
        // Frees the bitmap's pixel memory at once, so frame must not be used after this line.
        frame.recycle()
    }

    companion object {
        private val TAG = EglSurfaceHandle::class.java.simpleName
    }
}
