/*
 * Depth-first walk over t_2 nodes through `path`, one u_2 per level, each set by b with a node's d
 * array, a bound and a start position c. A level yields elements while c is below its bound, and
 * positions from the bound up to the array size hold child nodes to descend into. next takes the
 * element from the current level before advancing.
 */
package app.collections.persistent

import D0.t_2
import D0.u_2
import java.util.NoSuchElementException

abstract class TrieNodeBaseIterator<K, V, T>(node: t_2<K, V>, nodePath: Array<u_2<K, V, T>>) :
    Iterator<T> {
    var hasNextFlag = true
    var index: Int = 0
    val path: Array<u_2<K, V, T>> = nodePath

    init {
        this.path[0].b(node.d, Integer.bitCount(node.a) * 2, 0)
        this.index = 0
        this.advance()
    }

    // Moves to the next level that still holds a key, or ends the iteration.
    fun advance() {
        var i = this.index
        if (this.path[i].c >= this.path[i].b) {
            while (-1 < i) {
                var leafIdx = this.descendToLeaf(i)
                if (leafIdx == -1 && this.path[i].c < this.path[i].a.size) {
                    this.path[i].c++
                    leafIdx = this.descendToLeaf(i)
                }
                if (leafIdx != -1) {
                    this.index = leafIdx
                    return
                }
                if (i > 0) {
                    this.path[i - 1].c++
                }
                // An exhausted level is reset to t_2.e's d with bound 0 after the parent's cursor
                // has moved past it.
                this.path[i].b(t_2.e.d, 0, 0)
                i--
            }
            this.hasNextFlag = false
        }
    }

    fun descendToLeaf(index: Int): Int {
        if (this.path[index].c < this.path[index].b) {
            return index
        }
        if (this.path[index].c < this.path[index].a.size) {
            @Suppress("UNCHECKED_CAST")
            val node = this.path[index].a[this.path[index].c] as t_2<K, V>
            // Index 6 leads to level 7, where removeAtLevel's shift is 35, so that child's whole d
            // array is scanned; path then needs at least 8 entries.
            if (index == 6) {
                this.path[index + 1].b(
                    node.d,
                    node.d.size,
                    0
                )
            } else {
                this.path[index + 1].b(
                    node.d,
                    Integer.bitCount(node.a) * 2,
                    0
                )
            }
            return this.descendToLeaf(index + 1)
        }
        return -1
    }

    final override fun hasNext(): Boolean {
        return this.hasNextFlag
    }

    override operator fun next(): T {
        if (!this.hasNextFlag) {
            throw NoSuchElementException()
        }
        val result: T = this.path[this.index].next()
        this.advance()
        return result
    }
}
