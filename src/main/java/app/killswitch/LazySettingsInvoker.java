/*
 * Builds an HTTP client on demand. invoke reads the fetcher's delegated client factory and asks
 * HttpClientFactory to create a client that uses KillSwitchFetcher's error-mapping lambda.
 */
package app.killswitch;

import content.HttpClientFactory;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class LazySettingsInvoker implements Function0 {
    public final KillSwitchFetcher fetcher;

    public LazySettingsInvoker(KillSwitchFetcher killSwitchFetcher) {
        this.fetcher = killSwitchFetcher;
    }

    @Override
    public final Object invoke() {
        KillSwitchFetcher killSwitchFetcher = this.fetcher;
        // The descriptor at index 1 is passed to the factory delegate's getValue on the next line,
        // which returns the factory.
        KProperty<Object> kProperty = KillSwitchFetcher.propertyDelegates[1];
        return HttpClientFactory.createHttpClient((HttpClientFactory) killSwitchFetcher.ktorClientFactory.getValue(kProperty), new KillSwitchFetcher.ErrorMappingLambda(2, null), false, null, 14);
    }
}
