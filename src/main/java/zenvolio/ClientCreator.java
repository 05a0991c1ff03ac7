/*
 * Lazy initializer behind KtorCallModule.clientLazy: on first access it reads the HTTP client
 * factory through the module's DI delegate and builds the client with it.
 */
package zenvolio;

import content.HttpClientFactory;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ClientCreator implements Function0 {
    public final KtorCallModule owner;

    public ClientCreator(KtorCallModule owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        KtorCallModule module = this.owner;
        KProperty property = KtorCallModule.PROPERTIES[1];
        HttpClientFactory ktorClientFactory = (HttpClientFactory) module.ktorClientDelegate.getValue(module, property);
        // The third argument is the negation of isDebug, so a debug factory passes false and a
        // release factory passes true.
        return HttpClientFactory.Companion.createHttpClient(ktorClientFactory, null, !ktorClientFactory.isDebug(), false, null);
    }
}
