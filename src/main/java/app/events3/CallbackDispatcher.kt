/*
 * Keeps a thread-safe list of listeners, adding each one at most once, and calls onPropsChanged on
 * each when notifyListeners runs; subclasses write props into a Bundle.
 */
package app.events3

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

abstract class CallbackDispatcher {
    val listeners = CopyOnWriteArrayList<Listener>()

    /** Writes this provider's props into [props]. */
    abstract fun saveState(props: Bundle)

    fun registerListener(propsUser: Listener) {
        listeners.addIfAbsent(propsUser)
    }

    fun unregisterListener(propsUser: Listener) {
        listeners.remove(propsUser)
    }

    fun notifyListeners() {
        listeners.forEach { it.onPropsChanged() }
    }
}
