/*
 * Mutable map whose content lives entirely in `root`: each put or remove hands the builder itself
 * to a call on root and replaces root with the result, or with t_2.e when that result is null.
 * Those calls report back through previousValue and updateSize, the only way size can change
 * because its setter is private. modCount rises on each updateSize so iterators can detect
 * changes, and build wraps the current root in a d_2.
 */
package app.collections.persistent

import D0.d_2
import D0.h_2
import D0.j_2
import D0.l_2
import D0.t_2

@Suppress("UNCHECKED_CAST")
open class PersistentHashMapBuilder<K, V> : AbstractMutableMap<K, V> {
    /**
     * Last map returned by build; its `a` is compared with root to decide whether a new one is
     * needed.
     */
    lateinit var persistentMap: d_2<K, V>
    var ownership: F0.d_2? = null
    lateinit var root: t_2<K, V>
    var previousValue: V? = null
    var modCount: Int = 0
    final override var size: Int = 0
        private set

    constructor() : super() {
        throw NullPointerException()
    }

    constructor(@Suppress("UNUSED_PARAMETER") marker: Int) : super()

    override fun remove(key: K): V? {
        previousValue = null
        root = root.n(key.hashCode(), key, 0, this)
            ?: t_2.e as t_2<K, V>
        return previousValue
    }

    final override fun remove(key: K, value: V): Boolean {
        val oldSize = size
        root = root.o(key.hashCode(), key, value, 0, this)
            ?: t_2.e as t_2<K, V>
        // Success is read from the size change, e.g. 5 before and 4 after gives true.
        return oldSize != size
    }

    open fun build(): d_2<K, V> {
        val persistentMap = this.persistentMap
        return if (root === persistentMap.a) {
            persistentMap
        } else {
            ownership = F0.d_2()
            d_2(root, size).also { this.persistentMap = it }
        }
    }

    final override fun clear() {
        root = t_2.e as t_2<K, V>
        updateSize(0)
    }

    override fun containsKey(key: K): Boolean {
        return root.d(key, key.hashCode(), 0)
    }

    fun updateSize(newExpectedModCount: Int) {
        size = newExpectedModCount
        modCount++
    }

    override fun get(key: K): V? {
        return root.g(key, key.hashCode(), 0) as V?
    }

    final override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() {
            return h_2(this)
        }

    final override val keys: MutableSet<K>
        get() =  j_2(this)

    final override val values: MutableCollection<V>
        get() = l_2(this)

    final override fun put(key: K, value: V): V? {
        previousValue = null
        root = root.l(
            key.hashCode(), key, value, 0, this
        )
        return previousValue
    }

    final override fun putAll(from: Map<out K, V>) {
        // Only a d_2 or another builder, which is built first, takes the node merge; any other map
        // goes through the superclass's per-entry puts.
        val map = from as? d_2<K, V> ?: (from as? PersistentHashMapBuilder<K, V>)?.build()
        if (map == null) {
            super.putAll(from)
            return
        }

        val owner = F0.a_2(0)
        val oldSize = size
        root = root.m(map.a as t_2<K, V>, 0, owner, this)
        // Example: 3 entries here, 4 incoming and 2 counted in owner.a give 3 + 4 - 2 = 5; an
        // unchanged size leaves modCount alone.
        val newSize = oldSize + map.size - owner.a
        if (oldSize != newSize) {
            updateSize(newSize)
        }
    }
}
