/*
 * A fixed key-value pair that equals any Map.Entry with an equal key and value; its hash is the
 * key's hash xor the value's hash, with null hashing to 0, and its text is key=value.
 */
package app.collections.persistent

open class ImmutableMapEntry<K, V>(override val key: K, value: V) : Map.Entry<K, V> {

    open override val value: V = value

    final override fun equals(other: Any?): Boolean {
        val entry = other as? Map.Entry<*, *> ?: return false
        return entry.key == key && entry.value == value
    }

    final override fun hashCode(): Int {
        return key.hashCode() xor value.hashCode()
    }

    final override fun toString(): String {
        return "$key=$value"
    }
}
