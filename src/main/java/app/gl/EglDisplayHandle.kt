/*
 * Wraps a nullable EGL display, printing it as EglDisplay(native=...).
 */
package app.gl

import android.opengl.EGLDisplay

data class EglDisplayHandle(val display: EGLDisplay?) {
    override fun toString(): String = "EglDisplay(native=$display)"
}
