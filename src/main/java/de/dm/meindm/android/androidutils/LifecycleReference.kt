/*
 * Holds a value tied to a lifecycle. The constructor registers this object as an observer, and on
 * ON_DESTROY the value is passed to onClear, when present, and then set to null.
 */
package de.dm.meindm.android.androidutils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class LifecycleReference<T : Any>(initialValue: T?, lifecycle: Lifecycle) : LifecycleObserver {
    var value: T? = null
    val onClear: ((T) -> Unit)? = null

    init {
        lifecycle.addObserver(this)
        this.value = initialValue
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clearValue() {
        value?.let { value -> onClear?.invoke(value) }
        value = null
    }
}
