/*
 * Holds a volatile map snapshot keyed by CacheKey and reads values from it.
 */
package app.util.concurrent

import app.keys.CacheKey

class AtomicMapHolder<K, V> {
    @Volatile
    private var current: Map<CacheKey, Any> = emptyMap()
    fun get(key: CacheKey): Any? = current[key]
}
