package app.connection;

import content.HttpClientFactory;
import content.NetworkCallHandler;

import app.config.dm.DiProperty;
import app.config.di.InjectionMode;
import app.configuration.AppConfigurationRepository;
import app.main.ReflectionProperties;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class RepositoryLocator {
    /**
     * Order matters: index 0 is the network call, 1 the client factory, 2 the configuration
     * repository, matching each DiProperty lookup below.
     */
    public static final KProperty<Object>[] delegatedProperties = {ReflectionProperties.createProperty1(RepositoryLocator.class, "connectedKtorCall",
            "getConnectedKtorCall()Lde/dm/meindm/android/network/ktor/ConnectedKtorCall;", 0),
            ReflectionProperties.createProperty1(RepositoryLocator.class, "ktorClientFactory",
            "getKtorClientFactory()Lde/dm/meindm/android/network/ktor/KtorClientFactory;", 0),
            ReflectionProperties.createProperty1(RepositoryLocator.class, "appConfigurationRepository",
            "getAppConfigurationRepository()Lde/dm/meindm/android/core/appconfiguration/AppConfigurationRepository;", 0)};
    public final DiProperty connectedKtorCall;
    public final DiProperty ktorClientFactory;
    public final DiProperty appConfigurationRepository;

    public RepositoryLocator() {
        InjectionMode mode = InjectionMode.DEFAULT;
        // Each DiProperty is keyed by the Kotlin class of the dependency it resolves.
        this.connectedKtorCall = new DiProperty<>(Reflection.getOrCreateKotlinClass(NetworkCallHandler.class));
        this.ktorClientFactory = new DiProperty<>(Reflection.getOrCreateKotlinClass(HttpClientFactory.class));
        this.appConfigurationRepository = new DiProperty<>(Reflection.getOrCreateKotlinClass(AppConfigurationRepository.class));
    }

    /**
     * Reads the configured endpoint, then runs the maintenance message fetch through the network
     * check, passing the comparator along.
     */
    public final Object fetchConfiguration(ServiceComparator comparator) {
        KProperty<Object>[] properties = RepositoryLocator.delegatedProperties;
        KProperty<Object> property = properties[2];
        // If configuration, settings or endpoint is null, this chain throws.
        String endpoint = ((AppConfigurationRepository) this.appConfigurationRepository.getValue(property)).configuration.settings.endpoint.value;
        KProperty<Object> property1 = properties[0];
        return ((NetworkCallHandler) this.connectedKtorCall.getValue(property1)).executeWithNetworkCheck(new FetchMaintenanceMessageLambda(this, endpoint, null), comparator);
    }
}
