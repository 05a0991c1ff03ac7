/*
 * FrameLayout that starts a React Native application for a component and hosts its root view at
 * full size. Construction registers the launch-parameter props, starts the app, adds the root view
 * and connects this view to the navigation native module. Callbacks from that module are posted to
 * the view's message queue as close or navigation tasks.
 */
package app.reactnative2

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.navigation.NavController
import app.config.dm.DiProperty
import app.reactnative.LaunchParametersProps
import app.reactnative.ReactNativeAppHost
import app.reactnative.ReactRootDelegate
import com.facebook.react.ReactRootView
import de.dm.meindm.android.reactnative.nativemodules.NativeModuleCallback
import de.dm.meindm.android.reactnative.nativemodules.ReactNativeComposeNavigationModule

@SuppressLint("ViewConstructor")
class ReactNativeView(context: Context, var route: String?, component: String, val navController: NavController) : FrameLayout(context), NativeModuleCallback {

    val reactHost: ReactRootDelegate = ReactRootDelegate(context)
    val props: LaunchParametersProps = LaunchParametersProps(route)
    private val reactInstanceManagerAccess: ReactNativeAppHost by DiProperty(
        ReactNativeAppHost::class
    )
    val nativeView: ReactRootView

    init {
        reactHost.registerProvider(props)
        nativeView = reactHost.startReactApplication(component)
        nativeView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        nativeView.isNestedScrollingEnabled = true
        addView(nativeView)
        // Nothing is connected if there is no current React context or the module is not found.
        reactInstanceManagerAccess.reactInstanceManager.getCurrentReactContext()?.getNativeModule(ReactNativeComposeNavigationModule::class.java)?.setConnector(this)
    }

    override fun onClose() {
        post(CloseRunnable(this))
    }

    /**
     * Posting defers the navigation to the view's UI-thread message queue.
     */
    override fun onMessage(component: String, props: String?) {
        post(NavigateRunnable(this, component, props))
    }
}
