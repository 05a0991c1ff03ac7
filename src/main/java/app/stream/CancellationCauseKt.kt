package app.stream

import java.util.concurrent.CancellationException

fun Throwable.rootCause(): Throwable {
    var cause: Throwable? = this
    while (cause is CancellationException) {
        // A cancellation that is its own cause ends the search with the original throwable.
        if (cause == cause.cause) return this
        cause = cause.cause
    }
    // Cancellations ending in a null cause return the original throwable.
    return cause ?: this
}
