/*
 * Wraps an EGL config, printing it as EglConfig(native=...) when logged.
 */
package app.gl

import android.opengl.EGLConfig

data class EglConfigHandle(val config: EGLConfig) {
    override fun toString(): String = "EglConfig(native=$config)"
}
