/*
 * Holds two DI-backed property delegates, for the network call handler and the HTTP client
 * factory, plus a lazily built HTTP client. PROPERTIES supplies the KProperty metadata the
 * delegates are read with: index 0 for connectedKtorCall, index 1 for ktorClientFactory. The
 * client is built only on first access to clientLazy, and the factory is resolved at that moment.
 */
package zenvolio;

import content.NetworkCallHandler;
import content.HttpClientFactory;
import app.config.dm.DiContainer;
import app.config.dm.DiProperty;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Holds the Ktor dependencies and lazily creates the HTTP client.
 */
public final class KtorCallModule {
    /**
     * The order matters: ClientCreator reads PROPERTIES[1] as the factory property, so swapping
     * entries would hand the wrong property to the delegate.
     */
    public static final KProperty[] PROPERTIES = {Reflection.property1(new PropertyReference1Impl(KtorCallModule.class, "connectedKtorCall", "getConnectedKtorCall()Lcontent/NetworkCallHandler;", 0)), Reflection.property1(new PropertyReference1Impl(KtorCallModule.class, "ktorClientFactory", "getKtorClientFactory()Lcontent/HttpClientFactory;", 0))};
    public final DiProperty connectedKtorCallDelegate;
    public final DiProperty ktorClientDelegate;
    public final Lazy clientLazy;

    public KtorCallModule() {
        DiContainer container = DiContainer.INSTANCE;
        this.connectedKtorCallDelegate = new DiProperty(Reflection.getOrCreateKotlinClass(NetworkCallHandler.class));
        this.ktorClientDelegate = new DiProperty(Reflection.getOrCreateKotlinClass(HttpClientFactory.class));
        // ClientCreator reads ktorClientDelegate from this module, so the lazy must be created
        // after that field is assigned.
        this.clientLazy = LazyKt.lazy(new ClientCreator(this));
    }

}
