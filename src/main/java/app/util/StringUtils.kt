/*
 * String helpers that drop empty strings from varargs, turn an empty string into null, and sort
 * items by a selected key ignoring case.
 */
package app.util

fun removeEmpty(vararg elements: String): Array<String> {
    return elements.filter { it.isNotEmpty() }.toMutableList().toTypedArray()
}

fun String?.nullIfEmpty(): String? {
    if (this?.isEmpty() == true) {
        return null
    } else {
        return this
    }
}

fun <T> Iterable<T>.sortedIgnoreCase(selector: (T) -> String): List<T> {
    return this.sortedWith(KeyComparator(String.CASE_INSENSITIVE_ORDER, selector))
}
