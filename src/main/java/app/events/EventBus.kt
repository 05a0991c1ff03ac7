/*
 * Delivers a value to the subscribers registered under a key: raise finds that key's list in the
 * shared handlers map and walks it, calling each Subscriber's handler. It throws the first handler
 * failure only after every handler has run, with later failures attached as suppressed.
 */
package app.events

import app.handler.EventHandler
import app.util.concurrent.AtomicMapHolder
import io.ktor.util.internal.LockFreeLinkedListHead
import io.ktor.util.internal.LockFreeLinkedListNode
import io.ktor.util.internal.unwrap

class EventBus {
    val handlers = AtomicMapHolder<CacheKey<*>, LockFreeLinkedListHead>()

    fun <T : Any> raise(definition: CacheKey<T>, value: T?) {
        var cause: Throwable? = null
        // If no list is registered for the key, raise returns without calling anything.
        val handlers = this.handlers.get(definition) ?: return

        var node = handlers.next as LockFreeLinkedListNode

        // The walk starts after the head and ends on reaching the head again; nodes that are not
        // Subscribers are skipped.
        while (node !== handlers) {
            when (node) {
                is EventBus.Subscriber -> {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (node.handler as (T?) -> Unit)(value)
                    } catch (cause1: Throwable) {
                        if (cause != null) {
                            cause.addSuppressed(cause1)
                        } else {
                            cause = cause1
                        }
                    }
                }
            }
            node = node.next.unwrap()
        }

        if (cause != null) throw cause

    }

    /**
     * @suppress
     */
    class Subscriber(val handler: Any?) : LockFreeLinkedListNode(), EventHandler
}
