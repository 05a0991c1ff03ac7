/*
 * Builds a map keyed by class from a set of holders, each of which wraps one ValueSupplier.
 */
package app.cache;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.HashMap;
import java.util.Set;

import app.supply.ValueSupplier;

public final class ClassKeyedCache {

    public final HashMap mappings = new HashMap<>();

    @KeepForSdk
    public ClassKeyedCache(Set<CacheValueHolder> cacheValueHolders) {
        // Because put replaces an existing entry, only the delegate of the holder the set's
        // iterator returns last survives; an empty set leaves the map empty.
        for (CacheValueHolder cacheValueHolder : cacheValueHolders) {
            // Every holder is registered under the same CacheRoot key.
            mappings.put(CacheRoot.class, cacheValueHolder.delegate);
        }
    }

    /**
     * A value holder
     */
    @KeepForSdk
    public static final class CacheValueHolder {
        public final ValueSupplier delegate;

        @KeepForSdk
        public CacheValueHolder(ValueSupplier delegate) {
            this.delegate = delegate;
        }
    }
}
