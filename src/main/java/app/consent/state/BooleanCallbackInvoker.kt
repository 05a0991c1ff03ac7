/*
 * Holds a flag and a callback; each invoke call passes the stored flag to the callback.
 */
package app.consent.state

/**
 * Type-safe callbacks.
 */
typealias BooleanCallback = (Boolean) -> Unit

class BooleanCallbackInvoker(
    private val enabled: Boolean,
    private val callback: BooleanCallback
) {
    suspend fun invoke() {
        callback(enabled)
    }
}
