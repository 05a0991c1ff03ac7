/*
 * Adapts a no-argument callback into a String listener that ignores its argument.
 */
package app.network4

import app.callback.ActionCallback

class ActionInvoker(private val action: ActionCallback) : (String) -> Unit {
    override fun invoke(it: String) {
        action()
    }
}
