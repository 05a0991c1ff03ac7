// Stands in for React Native's native JS runtime (the Hermes/JSC executor and the C++ bridge that
// runs the JS bundle). They are .so libraries that cannot load on the JVM, and the JS bundle is
// not part of this project: this host runs no JS. ReactNativeAppHost builds its
// ReactInstanceManager with these two instead of letting the builder load an engine.
package app.reactnative.standin

import app.logging.AppLogger
import com.facebook.react.bridge.JSExceptionHandler
import com.facebook.react.bridge.JavaScriptExecutor
import com.facebook.react.bridge.JavaScriptExecutorFactory

/** Creates no JS engine: a React context start ends in [NoJsExceptionHandler] and no JS loads. */
class NoJsExecutorFactory : JavaScriptExecutorFactory {
    override fun create(): JavaScriptExecutor =
        throw UnsupportedOperationException("No JS engine in this host: React Native runs no JS here")

    override fun startSamplingProfiler() = Unit

    override fun stopSamplingProfiler(filename: String) = Unit

    override fun toString(): String = "NoJsExecutorFactory"
}

/** Logs what React Native reports instead of crashing: here that is the missing JS engine. */
class NoJsExceptionHandler : JSExceptionHandler {
    override fun handleException(e: Exception) {
        AppLogger.i(TAG, "React Native: ${e.message}")
    }

    private companion object {
        const val TAG = "ReactNativeHost"
    }
}
