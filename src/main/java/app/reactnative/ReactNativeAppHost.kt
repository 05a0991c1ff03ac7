package app.reactnative

import android.app.Application
import app.config.dm.DiProperty
import app.integration.AppIntegration
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.common.LifecycleState
import com.facebook.react.ReactInstanceManager
import app.reactnative.standin.NoJsDevSupportManagerFactory
import app.reactnative.standin.NoJsExecutorFactory
import app.reactnative.standin.NoNativeLibraries
import de.dm.meindm.android.MyDmApplication

/**
 * ReactNativeHost needs an Application, so the application context is cast to one.
 */
internal class ReactNativeAppHost(context: MyDmApplication, private val packageList: ArrayList<ReactPackage>) : ReactNativeHost(context.applicationContext as Application) {

    private val appIntegration by DiProperty<AppIntegration>()

    override fun getUseDeveloperSupport(): Boolean {
        return appIntegration.isDebuggable()
    }

    override fun getPackages(): List<ReactPackage> {
        // The injected packages, then the app's own ReactNativePackage (its modules and view managers).
        return packageList + ReactNativePackage()
    }

    override fun createReactInstanceManager(): ReactInstanceManager {
        NoNativeLibraries.install()
        val builder = ReactInstanceManager.builder()
        builder.setApplication(application)
        builder.setBundleAssetName(JS_BUNDLE_ASSET)
        builder.setJSMainModulePath(JS_BUNDLE_MAIN_MODULE)
        // This uses the flag getUseDeveloperSupport returns. With it on, the JS is served from the
        // packager under JS_BUNDLE_MAIN_MODULE. Otherwise the bundled asset is loaded.
        builder.setUseDeveloperSupport(useDeveloperSupport)
        builder.setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
        // The packages property calls getPackages(), so the app's own package is always included.
        builder.addPackages(packages)
        // The native JS runtime cannot run here: stand-ins (stubs/) load no native library and
        // create no engine, so the host loads no JS, and report the missing engine to the log.
        builder.setJavaScriptExecutorFactory(NoJsExecutorFactory())
        builder.setDevSupportManagerFactory(NoJsDevSupportManagerFactory())
        return builder.build()
    }

    private companion object {
        private const val JS_BUNDLE_ASSET = "index.android.bundle"
        private const val JS_BUNDLE_MAIN_MODULE = "index"
    }
}
