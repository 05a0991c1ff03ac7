/*
 * Mounts a React Native component for an activity and feeds it a props Bundle built from
 * registered providers. Each provider writes its state into one shared Bundle. The delegate
 * listens to every provider and, when one reports a change while the activity is at least STARTED,
 * rebuilds the whole Bundle and sets it on the root view. startReactApplication mounts the
 * component once with the first Bundle. destroy detaches from the providers and unmounts.
 */
package app.reactnative

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArraySet
import androidx.lifecycle.Lifecycle
import com.facebook.react.ReactRootView
import app.config.dm.DiContainer
import app.config.dm.DiProperty
import account.AccountViewModel
import app.events3.CallbackDispatcher
import app.events3.Listener

class ReactRootDelegate(private val context: Context) : Listener {

    private val reactInstanceManagerHolder = DiProperty(ReactNativeAppHost::class)

    private val reactInstanceManagerAccess : ReactNativeAppHost by reactInstanceManagerHolder

    private val propsProviders: ArraySet<CallbackDispatcher> = ArraySet(0)

    /**
     * Starts visible, and onResume and onPause pass resume and pause to it.
     */
    private val lifecycleDelegate = VisibilityProps().apply { isVisible = true }

    val rootView : ReactRootView = ReactRootView(context)

    /**
     * Prevents a second mount. destroy resets it, so the component can be started again later.
     */
    private var reactStarted = false

    init {
        // Only an Activity context is accepted; anything else throws at construction.
        if (context !is Activity) {
            throw IllegalArgumentException("${ReactRootDelegate::class.java.simpleName} must be used only in activity context!")
        }
        registerProvider(lifecycleDelegate)
        registerProvider(DiContainer.instance.resolve<AccountViewModel>())
        // The store finder's props provider (StoreFinderPropsProvider, the selected store) is in
        // no file.
        registerProvider(DiContainer.instance.resolve<FeatureFlagsScreenProps>())
        registerProvider(DiContainer.instance.resolve<ThemePropsProvider>())
    }

    override fun onPropsChanged() {
        // Changes reported below STARTED are dropped, not queued. The root view gets new props
        // only on a later change, which then rebuilds from all providers.
        if ((context as? AppCompatActivity)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            // Posting defers the assignment to the view's message queue.
            rootView.post { rootView.appProperties = buildProps() }
        }
    }

    fun registerProvider(propsProvider: CallbackDispatcher) {
        propsProviders.add(propsProvider)
        propsProvider.registerListener(propsUser = this)
    }

    fun buildProps(): Bundle = Bundle().apply {
        // ArraySet iterates in hash order, not registration order, so providers writing the same
        // key give no fixed winner.
        propsProviders.forEach { provider ->
            provider.saveState(this)
        }
    }

    fun destroy() {
        propsProviders.forEach { provider ->
            provider.unregisterListener(this)
        }
        propsProviders.clear()
        reactStarted = false
        rootView.unmountReactApplication()
    }

    fun onResume() {
        lifecycleDelegate.onResumed()
    }

    fun onPause() {
        lifecycleDelegate.onPaused()
    }

    fun startReactApplication(component: String): ReactRootView {
        if (!reactStarted) {
            reactStarted = true
            rootView.startReactApplication(
                reactInstanceManagerAccess.reactInstanceManager,
                component,
                this.buildProps()
            )
        }
        return rootView
    }

}
