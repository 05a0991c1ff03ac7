/*
 * Looks up an HttpClientFactory through a DiProperty and uses it to build HTTP clients. The static
 * KProperty array holds the reference for the delegated ktorClientFactory property, which getValue
 * needs in order to resolve the holder.
 */
package app.reactnative;

import Hi.A_2;

import app.config.dm.DiProperty;

import httpclient.ClientOptions;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import content.HttpClientFactory;
import reflection.PropertyReferences;

public final class KtorClientProvider {
    public static final KProperty<Object>[] delegatedProperties;
    public final DiProperty ktorClientHolder;

    static {
        KProperty<Object>[] propertyArray = new KProperty[1];
        propertyArray[0] = PropertyReferences.create(KtorClientProvider.class, "ktorClientFactory", "getKtorClientFactory()Lde/dm/meindm/android/network/ktor/HttpClientFactory;", 0);
        delegatedProperties = propertyArray;
    }

    public KtorClientProvider() {
        this.ktorClientHolder = new DiProperty<>(Reflection.getOrCreateKotlinClass(HttpClientFactory.class));
    }

    /**
     * Each call creates new ClientOptions and A_2.a_2 values and passes them, with false and null,
     * to the factory. Whether the result is shared depends on the factory.
     */
    public final A_2 createClient() {
        KProperty<Object> property = KtorClientProvider.delegatedProperties[0];
        HttpClientFactory factory = (HttpClientFactory) this.ktorClientHolder.getValue(property);
        ClientOptions options = new ClientOptions();
        // default-argument bridge; 14 is the mask of defaulted parameters
        return HttpClientFactory.create$default(factory, new A_2.a_2(), options, false, null, false, 14);
    }
}
