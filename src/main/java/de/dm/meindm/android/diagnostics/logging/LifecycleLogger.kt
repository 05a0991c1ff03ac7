package de.dm.meindm.android.diagnostics.logging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import logging.Logger

/**
 * Lifecycle observer that logs all lifecycle events for the given owner / component object.
 *
 * This can be used to provide a fundamental insight into any component's lifecycle
 * within the logs.
 */
internal class LifecycleLogger(
    private val tag: String
) : LifecycleObserver {

    /**
     * The lifecycle library finds these annotated methods at runtime, so keep them public and
     * parameterless. An observer added late still receives the missed events up to the current
     * state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() = Logger.log(tag, "onCreate")

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = Logger.log(tag, "onDestroy")

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() = Logger.log(tag, "onPause")

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() = Logger.log(tag, "onResume")

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() = Logger.log(tag, "onStart")

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() = Logger.log(tag, "onStop")

}
