/*
 * Ignores its argument and returns null, so each item passed through ListItemLambda gets the
 * content type null.
 */
package app.cart3

internal object NullLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?) = null
}
