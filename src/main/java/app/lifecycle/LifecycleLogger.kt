/*
 * Observes a lifecycle and writes one log line per callback under a fixed tag, for create, start,
 * resume, pause, stop and destroy.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.logging.AppLogger

/**
 * The owner is not logged, so one instance attached to several owners gives lines that cannot be
 * told apart.
 */
class LifecycleLogger(private val tag: String) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        AppLogger.e(tag, "onCreate")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        AppLogger.e(tag, "onDestroy")
    }

    override fun onPause(owner: LifecycleOwner) {
        AppLogger.e(tag, "onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        AppLogger.e(tag, "onResume")
    }

    override fun onStart(owner: LifecycleOwner) {
        AppLogger.e(tag, "onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        AppLogger.e(tag, "onStop")
    }
}
