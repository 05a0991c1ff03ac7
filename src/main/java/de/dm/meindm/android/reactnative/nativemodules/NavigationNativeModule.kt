/*
 * Connects React Native JavaScript to the hosting Android activity for navigation, under the
 * module name "Navigation". Calls from JavaScript are launched on the current activity's lifecycle
 * scope and passed to that activity when it implements ReactNativeScreenView. In the other
 * direction, initialize starts collecting component events from the injected EventHolder, and each
 * event becomes a "ScreenChangedEvent" payload sent to JavaScript. The collecting job is the state
 * shared between initialize and invalidate, which cancels it.
 */
package de.dm.meindm.android.reactnative.nativemodules

import androidx.lifecycle.LifecycleOwner
import app.host.ScreenHost
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.coroutines.ApplicationScope
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import de.dm.meindm.android.reactnative.ReactNativeScreenActivity
import app.config.dm.DiContainer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.logging.LogEntry
import app.cynevo.ReactComponentEvent
import app.cynevo.ReactComponentResumedEvent
import app.reactnative.EventHolder
import app.reactnative.ReactNativeScreenView

class NavigationNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val COMPONENT_DID_APPEAR = "componentDidAppear"
        private const val EVENT_SCREEN_DID_CHANGE = "ScreenChangedEvent"
        private const val TITLE_NOT_SET = "Titel"
        private const val TAG = "NavigationNativeModule"
    }

    /**
     * Resolved lazily through the DiContainer property delegate.
     */
    private val reactComponentEvents: EventHolder by DiContainer.diProperty()

    /**
     * Set by initialize and cleared by invalidate, so it is null before the module starts and
     * after it is torn down.
     */
    private var reactComponentEventsJob: Job? = null

    override fun getName(): String {
        return "Navigation"
    }

    /**
     * Null unless the current activity is a LifecycleOwner; every navigation method then does
     * nothing and returns a null Job.
     */
    private fun getLifecycleScope(): LifecycleCoroutineScope? {
        val activity = currentActivity

        return if (activity is LifecycleOwner) {
            return activity.lifecycleScope
        } else {
            null
        }
    }

    /**
     * Read inside each launched coroutine, so the cast checks the activity that is current when
     * the coroutine runs, not when the call arrived.
     */
    private val reactFragmentContainer: ReactNativeScreenView?
        get() = currentActivity as? ReactNativeScreenView

    /**
     * Launched in the application scope rather than an activity scope, so collection outlives
     * activity changes and stops only when the returned job is cancelled.
     */
    internal fun collectReactComponentEvents() =
        ApplicationScope.scope.launch {
            reactComponentEvents.events.flow.collect(
                ReactComponentEventCollector(
                    module = this@NavigationNativeModule
                )
            )
        }

    /**
     * A ReactComponentResumedEvent maps to the id "componentDidAppear".
     */
    internal fun getReactComponentEventId(event: ReactComponentEvent): String {
        return when (event) {
            is ReactComponentResumedEvent -> COMPONENT_DID_APPEAR
        }
    }

    override fun initialize() {
        super.initialize()

        // Collection starts here so events reach JavaScript only while the module is attached to
        // the bridge.
        reactComponentEventsJob = collectReactComponentEvents()
    }

    override fun invalidate() {
        // Cancelled before super.invalidate so no event is sent through a context that is being
        // torn down.
        reactComponentEventsJob?.cancel()
        reactComponentEventsJob = null
        super.invalidate()
    }

    @ReactMethod
    fun navigateBack(): Job? {
        return getLifecycleScope()?.launch {
            reactFragmentContainer?.navigateBack()
        }
    }

    @ReactMethod
    fun navigateToDeepLink(uri: String): Job? {
        return getLifecycleScope()?.launch {
            reactFragmentContainer?.navigateToDeepLink(uri)
        }
    }

    @ReactMethod
    fun navigateToGlueckskind(): Job? {
        return getLifecycleScope()?.launch {
            reactFragmentContainer?.navigateToGlueckskind()
        }
    }

    @ReactMethod
    fun navigateToLiveShopping(showId: String): Job? {
        return getLifecycleScope()?.launch {
            reactFragmentContainer?.navigateToLiveShopping(showId)
        }
    }

    @ReactMethod
    fun navigateToPayback(): Job? {
        return getLifecycleScope()?.launch {
            reactFragmentContainer?.navigateToPayback()
        }
    }

    @ReactMethod
    fun navigateToQRCode(): Job? {
        return getLifecycleScope()?.launch {
            reactFragmentContainer?.navigateToQRCode()
        }
    }

    @ReactMethod
    fun navigateToScanAndGo(): Job? {
        return getLifecycleScope()?.launch {
            reactFragmentContainer?.navigateToScanAndGo()
        }
    }

    @ReactMethod
    fun navigateToScanner(): Job? {
        return getLifecycleScope()?.launch {
            reactFragmentContainer?.navigateToScanner()
        }
    }

    internal fun onReactComponentEvent(event: ReactComponentEvent) {
        val id = getReactComponentEventId(event)

        // A resumed event with rootViewTag 5 gives the payload {reactTag: 5, id:
        // "componentDidAppear"}.
        val data = Arguments.createMap().apply {
            putInt("reactTag", event.rootViewTag)
            putString("id", id)
        }

        sendReactNativeEvent(
            reactContext = reactApplicationContext,
            eventName = EVENT_SCREEN_DID_CHANGE,
            payload = data
        )
    }

    /**
     * Does nothing; it gives JavaScript listener registration a method to call, and events are
     * sent whether or not any listener registered.
     */
    @ReactMethod
    fun addListener(eventName: String) {
        // no op
    }

    /**
     * Does nothing, matching addListener, so no listener count is tracked.
     */
    @ReactMethod
    fun removeListeners(count:  Int?) {
        // no op
    }

    @ReactMethod
    fun showStoreMode(): Job? {
        return getLifecycleScope()?.launch {
            reactFragmentContainer?.showStoreMode()
        }
    }

    @ReactMethod
    fun start(reactNativeComponentName: String, title: String? = TITLE_NOT_SET, parameters: String?) {
         // A null title or the default "Titel" marks a missing title. A caller passing that exact
         // string is also logged as an error. Start still goes ahead.
         if (title == null || title == TITLE_NOT_SET) {
            AppLogger.logError(TAG, "NavigationNativeModule.start() was called without a title!", entry = LogEntry.NavigationStart(reactNativeComponentName, parameters))
        }

        // With no current activity nothing is started, and only the missing-title error can have
        // been logged.
        currentActivity?.let { activity ->
            if (activity is ReactNativeScreenView) {
                // When the current activity hosts screens itself, the component is started inside
                // it instead of in a new activity.
                AppLogger.log(TAG, "start in MainActivity $reactNativeComponentName $title $parameters")

                // Embedded start runs only if the activity is also a LifecycleOwner; otherwise
                // it is skipped without a log.
                getLifecycleScope()?.launch {
                    activity.start(reactNativeComponentName, title, parameters)
                }
            } else {
                AppLogger.log(TAG, "start standalone $reactNativeComponentName $title $parameters")

                // Any other activity launches a separate screen activity, with the current
                // activity as its source.
                ReactNativeScreenActivity.start(
                    source = activity,
                    reactNativeComponent = reactNativeComponentName,
                    title = title,
                    parameters = parameters
                )
            }
        }
    }
}
