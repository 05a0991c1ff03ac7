package app.cart3

/**
 * Applies the placeholder function to the item at the given index.
 */
internal class ListItemLambda(
    private val placeholder: NullLambda,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * An out-of-range index throws before the placeholder is applied.
     */
    override fun invoke(index: Int): Any? = placeholder(items[index])
}
