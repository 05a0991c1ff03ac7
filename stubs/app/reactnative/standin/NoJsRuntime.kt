// Stands in for React Native's native JS runtime (the Hermes/JSC executor and the C++ bridge that
// runs the JS bundle). They are .so libraries that cannot load on the JVM, and the JS bundle is
// not part of this project: this host runs no JS. ReactNativeAppHost builds its
// ReactInstanceManager with these instead of letting the builder load an engine, and puts
// SoLoader (the loader of those .so files) in its no-library mode first.
package app.reactnative.standin

import android.content.Context
import app.logging.AppLogger
import com.facebook.react.bridge.JavaScriptExecutor
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.common.SurfaceDelegateFactory
import com.facebook.react.devsupport.DevSupportManagerFactory
import com.facebook.react.devsupport.DisabledDevSupportManager
import com.facebook.react.devsupport.ReactInstanceDevHelper
import com.facebook.react.devsupport.interfaces.DevBundleDownloadListener
import com.facebook.react.devsupport.interfaces.DevLoadingViewManager
import com.facebook.react.devsupport.interfaces.DevSupportManager
import com.facebook.react.devsupport.interfaces.RedBoxHandler
import com.facebook.react.packagerconnection.RequestHandler
import com.facebook.soloader.SoLoader

private const val TAG = "ReactNativeHost"

/** Native libraries: none load here; SoLoader's test mode makes its init and loads no-ops. */
object NoNativeLibraries {
    fun install() {
        if (!SoLoader.isInitialized()) SoLoader.setInTestMode()
    }
}

/** Creates no JS engine: starting a React context ends in the log ([NoJsDevSupportManagerFactory]). */
class NoJsExecutorFactory : JavaScriptExecutorFactory {
    override fun create(): JavaScriptExecutor =
        throw UnsupportedOperationException("No JS engine in this host: React Native runs no JS here")

    override fun startSamplingProfiler() = Unit

    override fun stopSamplingProfiler(filename: String) = Unit

    override fun toString(): String = "NoJsExecutorFactory"
}

/**
 * React Native's release-mode dev support (no dev menu, no packager), except that the errors it
 * is handed (here: the missing JS engine) are logged instead of rethrown on RN's context thread.
 */
class NoJsDevSupportManagerFactory : DevSupportManagerFactory {
    override fun create(
        applicationContext: Context,
        reactInstanceManagerHelper: ReactInstanceDevHelper,
        packagerPathForJSBundleName: String?,
        enableOnCreate: Boolean,
        redBoxHandler: RedBoxHandler?,
        devBundleDownloadListener: DevBundleDownloadListener?,
        minNumShakes: Int,
        customPackagerCommandHandlers: MutableMap<String, RequestHandler>?,
        surfaceDelegateFactory: SurfaceDelegateFactory?,
        devLoadingViewManager: DevLoadingViewManager?,
    ): DevSupportManager = object : DisabledDevSupportManager() {
        override fun handleException(e: Exception) {
            AppLogger.i(TAG, "React Native: ${e.message}")
        }
    }
}
