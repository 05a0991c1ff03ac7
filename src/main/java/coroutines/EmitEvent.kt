package coroutines

import kotlinx.coroutines.flow.MutableSharedFlow

/** Emits one event to whoever collects the flow at the time. */
suspend fun <T> emitEvent(events: MutableSharedFlow<T>, event: T) = events.emit(event)
