/*
 * Wraps a provider so its value is created at most once and then shared. The UNINITIALIZED
 * sentinel differs from every real value, so even a null result counts as created and is cached.
 */
package app.di;

import providers.ValueProvider;

public final class SingletonProvider<T> implements ValueProvider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile ValueProvider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    public SingletonProvider(ValueProvider<T> provider) {
        this.provider = provider;
    }

    // Double-checked lazy initialization; the provider is released once used.
    @Override
    public final T get() {
        T t = (T) this.instance;
        Object obj = UNINITIALIZED;
        if (t == obj) {
            synchronized (this) {
                // Re-read under the lock so that a thread which waited here does not create a
                // second instance.
                t = (T) this.instance;
                if (t == obj) {
                    t = this.provider.get();
                    this.instance = t;
                    this.provider = null;
                }
            }
        }
        return t;
    }
}
