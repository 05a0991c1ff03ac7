package app.storelocator.ui

class ItemLookupLambda(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no content type is assigned
        items[index]
        return null
    }
}
