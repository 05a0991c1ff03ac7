package zenvolio;

import content.NetworkCallHandler;
import content.HttpClientFactory;
import app.config.dm.DiContainer;
import app.config.dm.DiProperty;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import q1.PropertyReflection;

/**
 * Holds the Ktor dependencies and lazily creates the HTTP client.
 */
public final class KtorCallModule {
    /**
     * Order is fixed: index 0 is the connected call and index 1 the client factory, which
     * ClientCreator reads.
     */
    public static final KProperty[] PROPERTIES = {PropertyReflection.create(KtorCallModule.class, "connectedKtorCall", "getConnectedKtorCall()Lde/dm/meindm/android/network/ktor/NetworkCallHandler;", 0), PropertyReflection.create(KtorCallModule.class, "ktorClientFactory", "getKtorClientFactory()Lde/dm/meindm/android/network/ktor/HttpClientFactory;", 0)};
    public final DiProperty connectedKtorCallDelegate;
    public final DiProperty ktorClientDelegate;
    public final Lazy clientLazy;

    public KtorCallModule() {
        DiContainer container = DiContainer.INSTANCE;
        this.connectedKtorCallDelegate = new DiProperty(Reflection.getOrCreateKotlinClass(NetworkCallHandler.class));
        this.ktorClientDelegate = new DiProperty(Reflection.getOrCreateKotlinClass(HttpClientFactory.class));
        // No client is built here. LazyKt.lazy is synchronized by default, so ClientCreator runs
        // once per module on first access, or again only if it threw.
        this.clientLazy = LazyKt.lazy(new ClientCreator(this));
    }

}
