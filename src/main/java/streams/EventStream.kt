package streams

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A stream of events: [emit] hands each value to every current collector of [flow]. */
class EventStream<T> {
    private val shared = MutableSharedFlow<T>(extraBufferCapacity = 16)

    val flow: SharedFlow<T> = shared

    suspend fun emit(value: T) = shared.emit(value)
}
