/*
 * Holds the image pipeline's plug-in lists: interceptors, type-keyed mappers, fetchers and decoder
 * factories, and event listener factories. Each mapper, fetcher or decoder is stored as a Kotlin
 * Pair with the Class it applies to. The registry keeps whatever lists it is given. The nested
 * builder copies them into mutable lists, so adding through a builder leaves the source registry
 * unchanged.
 */
package app.image;

import interceptor.Interceptor;
import fetcher.Fetcher;
import event.EventListener;
import decoder.Decoder;
import mapper.Mapper;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

public final class ComponentRegistry {
    public final List<Interceptor> interceptors;
    public final List<Pair<Mapper<?, ?>, Class<?>>> mappers;
    public final List<Pair<Fetcher<?>, Class<?>>> fetchers;
    public final List<Pair<Decoder.Factory<?>, Class<?>>> decoders;
    public final List<EventListener.Factory> eventListenerFactories;

    /** A builder to create a new [ComponentRegistry] instance. */
    public static final class ComponentRegistryBuilder {
        public final List<Interceptor> components;
        public final List<Pair<Mapper<?, ?>, Class<?>>> mappers;
        public final List<Pair<Fetcher<?>, Class<?>>> fetchers;
        public final List<Pair<Decoder.Factory<?>, Class<?>>> decoders;
        public final List<EventListener.Factory> eventListeners;

        /**
         * Copies each of the registry's five lists with toMutableList, so the builder's lists are
         * new and can be added to. Interceptors land in the field named components.
         */
        public ComponentRegistryBuilder(ComponentRegistry registry) {
            this.components = CollectionsKt.toMutableList(registry.interceptors);
            this.mappers = CollectionsKt.toMutableList(registry.mappers);
            this.fetchers = CollectionsKt.toMutableList(registry.fetchers);
            this.decoders = CollectionsKt.toMutableList(registry.decoders);
            this.eventListeners = CollectionsKt.toMutableList(registry.eventListenerFactories);
        }

        /**
         * Appends the factory paired with its Class, after any decoders copied from the source
         * registry, so list order is insertion order.
         */
        public final void addDecoder(Decoder.Factory factory, Class factoryType) {
            decoders.add(TuplesKt.to(factory, factoryType));
        }

        public final void addMapper(Mapper mapper, Class dataType) {
            mappers.add(TuplesKt.to(mapper, dataType));
        }
    }
    public ComponentRegistry(List<? extends Interceptor> interceptors,
            List<? extends Pair<? extends Mapper<?, ?>, ? extends Class<?>>> mappers,
            List<? extends Pair<? extends Fetcher<?>, ? extends Class<?>>> fetchers,
            List<? extends Pair<? extends Decoder.Factory<?>, ? extends Class<?>>> decoders,
            List<? extends EventListener.Factory> eventListenerFactories) {
        // Keeps the caller's lists as they are, widening the wildcard generic types with unchecked
        // casts. Later changes to those lists show through this registry.
        this.interceptors = (List<Interceptor>) interceptors;
        this.mappers = (List<Pair<Mapper<?, ?>, Class<?>>>) (List) mappers;
        this.fetchers = (List<Pair<Fetcher<?>, Class<?>>>) (List) fetchers;
        this.decoders = (List<Pair<Decoder.Factory<?>, Class<?>>>) (List) decoders;
        this.eventListenerFactories = (List<EventListener.Factory>) eventListenerFactories;
    }
    /**
     * Gives an empty registry, in which all five lists are Kotlin empty lists.
     */
    public ComponentRegistry() {
        this(CollectionsKt.emptyList(), CollectionsKt.emptyList(),
                CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList());
    }
}
