/*
 * Produces a fresh HttpClientConfig on each invoke; wrapped in a lazy, it runs once.
 */
package app.image;

import http.HttpClientConfig;

import kotlin.jvm.functions.Function0;

public final class RegistryFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new HttpClientConfig();
    }
}
