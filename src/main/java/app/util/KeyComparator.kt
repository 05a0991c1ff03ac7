/*
 * Orders items by comparing the strings a selector extracts, using the given string comparator.
 */
package app.util

internal class KeyComparator<T>(
    private val comparator: Comparator<String>,
    private val selector: (T) -> String
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return comparator.compare(selector(o1), selector(o2))
    }

}
