/*
 * A cache key compared by key, and by scope only when both scopes are non-blank.
 */
package app.keys

public class CacheKey(
    public val key: String,
    public val scope: String?
) {

    override fun equals(other: Any?): Boolean {
        return if (other !is CacheKey) {
            false
        } else {
            val key1 = key
            val scope1 = scope

            val key2 = other.key
            val scope2 = other.scope
            // For example, ("a", null) equals ("a", "x"), but ("a", "x") differs from ("a", "y"),
            // and hashing on key alone stays consistent with this.
            if (scope1.isNullOrBlank().not() && (scope2.isNullOrBlank().not())) scope1 == scope2 && (key1 == key2) else key1 == key2
        }
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
