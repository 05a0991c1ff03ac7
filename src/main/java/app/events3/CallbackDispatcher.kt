package app.events3

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

abstract class CallbackDispatcher {
    /**
     * Copy-on-write lets listeners add or remove themselves during notifyListeners without a
     * ConcurrentModificationException.
     */
    val listeners = CopyOnWriteArrayList<Listener>()

    abstract fun handleBundle(bundle: Bundle)

    fun notifyListeners() {
        listeners.forEach { it.onNotify() }
    }
}
