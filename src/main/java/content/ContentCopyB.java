/*
 * Factory lambda that, on each invoke, requests an HTTP client from HttpClientFactory.Companion
 * using the held factory, with null or false for every other argument.
 */
package content;

import kotlin.jvm.functions.Function0;

public final class ContentCopyB implements Function0 {
    public final HttpClientFactory factory;

    public ContentCopyB(HttpClientFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object invoke() {
        return HttpClientFactory.Companion.createHttpClient(this.factory, null, false, false, null);
    }
}
