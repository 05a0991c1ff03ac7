/*
 * Forwards get to a delegate that is assigned through the public volatile field after
 * construction; get throws NullPointerException until then. The no-argument constructor always
 * throws, so instances come from the int constructor.
 */
package app.di;

import providers.ValueProvider;

public final class DelegatingProvider<T> implements ValueProvider<T> {
    public static final NullProvider NULL;
    public static final HomeViewModel UNINITIALIZED;
    public volatile ValueProvider<T> delegate;
    public HomeViewModel reference;

    static {
        HomeViewModel HVM = new HomeViewModel();
        UNINITIALIZED = HVM;
        NULL = new NullProvider();
    }

    public DelegatingProvider() {
        throw null;
    }

    public DelegatingProvider(int i) {
    }

    @Override
    public final T get() {
        return delegate.get();
    }
}
