/*
 * Entry handed out during iteration. Its setValue always updates its own copy but writes to the
 * builder only while the key is still there. Because the put may replace the root, it then
 * repositions the iterator in owner.a on that iterator's current key and resyncs expectedModCount,
 * so that iterator's next does not throw for this write.
 */
package app.collections.persistent

import D0.i_2

class PersistentMapEntry<K, V>(val owner: i_2<K, V>, key: K, value: V) :
    ImmutableMapEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {

    var currentValue: V = value

    override val value: V
        get() = currentValue

    override fun setValue(newValue: V): V {
        val oldValue = currentValue
        currentValue = newValue
        val iterator = owner.a
        val builder = iterator.map
        if (builder.containsKey(key)) {
            if (iterator.hasNextFlag) {
                // Keep the iterator pointing at its current key after the builder changes.
                val currentIterator = iterator.path[iterator.index]
                @Suppress("UNCHECKED_CAST")
                val currentKey = currentIterator.a[currentIterator.c] as K
                builder.put(key, newValue)
                iterator.removeAtLevel(currentKey.hashCode(), builder.root, currentKey, 0)
            } else {
                builder.put(key, newValue)
            }

            iterator.expectedModCount = builder.modCount
        }
        return oldValue
    }
}
