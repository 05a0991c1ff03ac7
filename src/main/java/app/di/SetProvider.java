/*
 * Builds a set from its providers on the first get, calling each provider once. It caches that set
 * and drops the providers, and later calls return a read-only view of the same cached set.
 */
package app.di;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import providers.ValueProvider;

public final class SetProvider<T> implements ValueProvider {
    public volatile Set<ValueProvider<T>> providers;
    public volatile Set<T> instances;

    public SetProvider() {
        throw null;
    }

    public SetProvider(int i) {
    }

    @Override
    public final Object get() {
        // The volatile field lets later calls skip locking. providers must be assigned before the
        // first get, or the iterator call throws NullPointerException.
        if (instances == null) {
            synchronized (this) {
                if (instances == null) {
                    // A ConcurrentHashMap-backed set rejects null, so a provider that returns null
                    // makes add throw. Equal values from different providers collapse into one
                    // element.
                    Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap());
                    synchronized (this) {
                        Iterator<ValueProvider<T>> it = providers.iterator();
                        while (it.hasNext()) {
                            set.add(it.next().get());
                        }
                        instances = set;
                        providers = null;
                    }
                }
            }
        }
        return Collections.unmodifiableSet(instances);
    }
}
