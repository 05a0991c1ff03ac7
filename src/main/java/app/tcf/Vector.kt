/*
 * Keeps a set of integer ids and tracks the largest one in maxId. Iteration walks every id from 1
 * to maxId and pairs each with whether it is present. Each add or remove recomputes maxId and sets
 * version to 0.
 */
package app.tcf

class Vector : Iterable<Pair<Int, Boolean>> {

    var version: Int = 0

    var maxId: Int = 0
        private set

    private val ids = mutableSetOf<Int>()

    fun clear() {
        ids.clear()
    }

    operator fun contains(id: Int) = ids.contains(id)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val vector = other as? Vector ?: return false

        if (this.ids != vector.ids) return false
        if (vector.maxId != this.maxId) return false
        if (vector.version != this.version) return false

        return true
    }

    /**
     * plus and minus change this vector in place and return Unit, so `v + 3` modifies v rather
     * than producing a new vector.
     */
    operator fun plus(id: Int) {
        addAll(listOf(id))
    }

    fun addAll(ids: List<Int>) {
        this.ids.addAll(ids)
        version = 0
        // maxId is recomputed from the whole set each time, and becomes 0 when the set is empty.
        maxId = this.ids.maxOrNull() ?: 0
        version = 0
    }

    operator fun minus(id: Int) {
        removeAll(listOf(id))
    }

    fun removeAll(ids: List<Int>) {
        this.ids.removeAll(ids.toSet())
        version = 0
        maxId = this.ids.maxOrNull() ?: 0
    }

    override fun iterator(): Iterator<Pair<Int, Boolean>> {
        return object : Iterator<Pair<Int, Boolean>> {

            /**
             * Numbering starts at 1. For example, ids {2,4} yield (1,false), (2,true), (3,false),
             * (4,true). Ids of 0 or below are never yielded.
             */
            private var index = 1

            override fun hasNext() = index <= maxId

            override fun next() = (index ++).let { Pair(it, contains(it)) }
        }
    }
}
