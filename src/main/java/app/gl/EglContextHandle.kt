/*
 * Wraps a nullable EGL context, printing it as EglContext(native=...).
 */
package app.gl

import android.opengl.EGLContext

data class EglContextHandle(val context: EGLContext?) {
    override fun toString(): String = "EglContext(native=$context)"
}
