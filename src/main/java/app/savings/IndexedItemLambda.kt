package app.savings

import java.util.ArrayList

// Resolves the content type of the item at the given index
class IndexedItemLambda(val owner: NullResultLambda, val items: ArrayList<*>) :
    (Int) -> Any? {
    /**
     * The index must lie within items; an out-of-range index throws from ArrayList.get.
     */
    override fun invoke(index: Int): Any? {
        return owner(items[index])
    }
}
