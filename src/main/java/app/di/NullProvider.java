/*
 * Provider whose get always returns null; DelegatingProvider keeps one shared instance as NULL.
 */
package app.di;

import providers.ValueProvider;

public final class NullProvider implements ValueProvider {
    @Override
    public final Object get() {
        return null;
    }
}
