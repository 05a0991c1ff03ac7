/*
 * Callable wrapper that hands every string straight to the given callback.
 */
package app.storelocator.ui

class StringCallbackWrapper(private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        callback(it)
    }
}
