/*
 * Base fragment that embeds a React Native root view, starts the named component in it and mirrors
 * the fragment lifecycle onto that view. Subclasses override componentName, title and
 * initialProps, which otherwise come from the "componentName", "title" and "parameters" argument
 * keys. The container is built in onCreateView and resumed in onResume, which then emits a resumed
 * event once the root view tag changes. It is paused in onStop and destroyed in onDestroy, so
 * onResume and onStop rely on onCreateView having run first.
 */
package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.config.dm.DiProperty
import app.lifecycle.LifecycleLogger
import app.logging.AppLogger
import app.cynevo.ReactComponentResumedEvent
import app.filterbutton.FilterButtonView
import de.dm.meindm.android.R
import app.integration.AppIntegration
import app.integration.EnvironmentKind
import app.reactnative.LaunchParametersProps
import app.reactnative.EventHolder
import app.reactnative.ReactNativeDelegate
import app.reactnative.ReactRootDelegate
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

open class ReactFragment(pageTrackingEvent: BasicPageTrackingEvent? = null) : Fragment() {

    /**
     * Added to the activity's back dispatcher in onStart and enabled for every component except
     * "StartScreen".
     */
    private val backPressCallback = ReactNativeDelegate()
    private val reactComponentEvents by DiProperty(EventHolder::class)
    private val appIntegration by DiProperty(AppIntegration::class)
    /**
     * The root view tag stored when the container was built. onStop resets it to 0, so the next
     * onResume loop ends as soon as the live tag differs from it.
     */
    private var rootViewTag: Int = 0
    private lateinit var reactNativeViewContainer: ReactRootDelegate
    /**
     * Drives the options menu. When it is null or not visible, no menu items are inflated.
     */
    var menuState: FilterButtonView? = null
    /**
     * requireArguments throws if there is no argument bundle, and a missing key gives an empty
     * string.
     */
    private val componentNameArg: String by lazy { requireArguments().getString("componentName").orEmpty() }
    private val titleArg: String? by lazy { arguments?.getString("title") }
    private val initialPropsArg: String? by lazy { arguments?.getString("parameters") }

    open val componentName: String get() = componentNameArg
    open val title: String? get() = titleArg
    open val initialProps: String? get() = initialPropsArg

    /**
     * The page tracker is added only when an event is supplied, but the lifecycle logger is always
     * added.
     */
    init {
        if (pageTrackingEvent != null) {
            lifecycle.addObserver(FragmentLifecycleTracker(pageTrackingEvent))
        }
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (menuState?.isVisible == true) {
            inflater.inflate(R.menu.refresh, menu)
            // isActive true shows the delete icon, and false or null shows the filter icon.
            menu.findItem(R.id.action_favorite)?.icon = when (menuState?.isActive) {
                true -> resources.getDrawable(R.mipmap.ic_delete, requireContext().theme)
                else -> resources.getDrawable(R.mipmap.ic_filter, requireContext().theme)
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The first onCreateView builds the container and registers the launch props. Later calls
        // reuse that same container unless its root view still has a parent.
        if (!this::reactNativeViewContainer.isInitialized) {
            componentName // Fetch component name for logging purposes
            initialProps // Fetch initial props for logging purposes

            reactNativeViewContainer = ReactRootDelegate(requireContext())
            reactNativeViewContainer.registerProvider(LaunchParametersProps(initialProps))

            rootViewTag = reactNativeViewContainer.rootView.rootViewTag
        } else if (reactNativeViewContainer.rootView.parent != null) {
            AppLogger.i(TAG, "ReactNativeViewContainer for ${componentName} is already attached.")
            reactNativeViewContainer.destroy()

            reactNativeViewContainer = ReactRootDelegate(requireContext())
            reactNativeViewContainer.registerProvider(LaunchParametersProps(initialProps))

            rootViewTag = reactNativeViewContainer.rootView.rootViewTag
        }

        // The view returned here is whatever root view startReactApplication gives for the current
        // component name.
        return reactNativeViewContainer.startReactApplication(componentName)
    }

    final override fun onDestroy() {
        // Guarded because the fragment can be destroyed before onCreateView ever ran.
        if (this::reactNativeViewContainer.isInitialized) {
            reactNativeViewContainer.destroy()
        }
        super.onDestroy()
    }

    final override fun onResume() {
        super.onResume()

        reactNativeViewContainer.onResume()

        // Polls every 10 ms for at most 1000 ms, about 100 checks. withTimeoutOrNull gives null
        // only when the tag never changed or emit did not finish in time.
        lifecycleScope.launch(Dispatchers.Default) {
            val sendResult = withTimeoutOrNull(1000L) {
                while (rootViewTag == reactNativeViewContainer.rootView.rootViewTag) {
                    delay(10L)
                }
                reactComponentEvents.events.emit(ReactComponentResumedEvent(reactNativeViewContainer.rootView.rootViewTag))
            }
            // A timeout is logged only in non-production; otherwise it is silent.
            if (sendResult == null && appIntegration.environment() == EnvironmentKind.NONPROD) {
                AppLogger.logWarning(TAG, "Could not send componentDidAppear RN event because of timeout.")
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Removing the callback first means a repeated onStart does not register it twice.
        backPressCallback.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            owner = this@ReactFragment, onBackPressedCallback = backPressCallback
        )
        // On "StartScreen" the callback is disabled, so back presses go to the dispatcher's other
        // handlers.
        backPressCallback.isEnabled = componentName != "StartScreen"

        title?.let {
            (activity as? AppCompatActivity)?.supportActionBar?.title = it
        }
    }

    final override fun onStop() {
        super.onStop()
        // Resetting the tag to 0 means that, after a restart, a nonzero live tag ends the onResume
        // wait loop on its first check.
        reactNativeViewContainer.onPause()
        rootViewTag = 0
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Don't let the parent save or restore this view's state.
        view.isSaveFromParentEnabled = false

        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        /**
         * Shared by the lifecycle logger and the log calls in this class.
         */
        private val TAG: String = ReactFragment::class.java.simpleName
    }
}
