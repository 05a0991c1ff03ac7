/*
 * Function object that passes each string unchanged to the wrapped callback.
 */
package app.storelocator.ui

class StringCallbackForwarder(private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        callback.invoke(it)
    }
}
