package app.core

import kotlinx.coroutines.flow.MutableSharedFlow

/** Events for whoever collects them at the time: nothing is replayed to later collectors. */
class EventChannel<T> {
    val flow = MutableSharedFlow<T>()

    suspend fun emit(value: T) = flow.emit(value)
}
