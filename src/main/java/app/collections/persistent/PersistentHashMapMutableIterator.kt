/*
 * Fail-fast, removing iterator over a PersistentHashMapBuilder's root, built on
 * TrieNodeBaseIterator's path walk. next compares the builder's modCount with its own copy and
 * records the key under the cursor before advancing. remove deletes that key from the builder and,
 * when elements remain, rebuilds the path to the next key inside the new root, then resyncs the
 * copy.
 */
package app.collections.persistent

import D0.t_2
import D0.u_2
import D0.x_2
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

@Suppress("UNCHECKED_CAST")
open class PersistentHashMapMutableIterator<K, V, T>(val map: PersistentHashMapBuilder<K, V>, nodePath: Array<u_2<K, V, T>>) :
    TrieNodeBaseIterator<K, V, T>(
        map.root, nodePath
    ), MutableIterator<T> {
    var lastKey: K? = null

    var canRemove: Boolean = false
    var expectedModCount: Int = map.modCount

    final override fun next(): T {
        if (map.modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }
        if (!hasNext()) {
            throw NoSuchElementException()
        }

        val iterator = this.path[index]
        // Read before super.next moves the cursor, so this is the key of the element being
        // returned.
        lastKey = iterator.a[iterator.c] as K
        canRemove = true

        return super.next()
    }

    fun removeAtLevel(hashCode: Int, node: t_2<*, *>, key: K, level: Int) {
        val shift = level * 5
        // Level 7 gives shift 35 > 30 and is the first level to take this branch; level 6, with
        // shift 30, still uses the mask below.
        if (shift > 30) {
            // Collision node: scan its keys, stored at every second index, for the given one.
            this.path[level].b(node.d, node.d.size, 0)
            while (this.path[level].a[this.path[level].c] != key) {
                this.path[level].c += 2
            }
            this.index = level
            return
        }
        val keyPositionMask: Int = 1 shl x_2.d(hashCode, shift)
        if (node.h(keyPositionMask)) {
            // The key is stored in this node: point at it.
            val keyIndex = node.f(keyPositionMask)
            this.path[level].b(
                node.d,
                Integer.bitCount(node.a) * 2,
                keyIndex
            )
            this.index = level
            return
        }
        // Otherwise the key is in a sub-node: point at that node and descend.
        val nodeIndex =
            node.t(keyPositionMask)
        val childNode = node.s(nodeIndex)
        this.path[level].b(
            node.d,
            Integer.bitCount(node.a) * 2,
            nodeIndex
        )
        removeAtLevel(hashCode, childNode, key, level + 1)
    }

    final override fun remove() {
        if (!this.canRemove) {
            throw IllegalStateException()
        }
        // Removal replaces the builder's root, so the old path no longer applies; the next key is
        // read first and then found again in the new root.
        if (this.hasNext()) {
            val iterator = this.path[index]
            val currKey = iterator.a[iterator.c] as K
            this.map.remove(lastKey as K)
            this.removeAtLevel(currKey.hashCode(), this.map.root, currKey, 0)
        } else {
            this.map.remove(lastKey as K)
        }
        lastKey = null
        // Cleared so a second remove without a call to next in between throws.
        canRemove = false
        expectedModCount = map.modCount
    }
}
