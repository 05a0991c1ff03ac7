package app.savings

// Content type given to every list item
object NullResultLambda : (Any?) -> Any? {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(it: Any?): Any? {
        return null
    }
}
