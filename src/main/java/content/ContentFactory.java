/*
 * Supplier lambda that constructs a new FakeErrorInterceptor on every invoke, so no instance is
 * shared between calls.
 */
package content;

import app.network.url.FakeErrorInterceptor;

import kotlin.jvm.functions.Function0;

public final class ContentFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new FakeErrorInterceptor();
    }
}
