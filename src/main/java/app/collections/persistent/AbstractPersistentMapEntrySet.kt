/*
 * Entry-set membership and removal that work on the map in `a` of the h_2 this set must be, since
 * any other subclass fails the cast; elements that are not Map entries give false.
 */
package app.collections.persistent

import D0.h_2
import kotlin.collections.AbstractMutableSet

abstract class AbstractPersistentMapEntrySet<E : Map.Entry<K, V>, K, V> : MutableSet<E>, AbstractMutableSet<E>() {
    // Entries are looked up in the builder behind the entry set.
    @Suppress("UNCHECKED_CAST")
    final override fun contains(element: E): Boolean {
        val entry = element as? Map.Entry<*, *> ?: return false
        val map = (this as h_2<K, V>).a
        val value = map[entry.key as K]
        // A null value counts only if the key is present, so an absent key never matches an entry
        // whose value is null.
        return if (value != null) value == entry.value else entry.value == null && map.containsKey(entry.key as K)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun remove(element: E): Boolean {
        val entry = element as? Map.Entry<*, *> ?: return false
        return (this as h_2<K, V>).a.remove(entry.key as K, entry.value as V)
    }
}
