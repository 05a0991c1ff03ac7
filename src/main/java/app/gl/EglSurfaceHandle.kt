/*
 * Wraps a nullable EGL surface, printing it as EglSurface(native=...).
 */
package app.gl

import android.opengl.EGLSurface

data class EglSurfaceHandle(val surface: EGLSurface?) {
    override fun toString(): String = "EglSurface(native=$surface)"
}
