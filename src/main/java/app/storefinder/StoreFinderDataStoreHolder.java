/*
 * Static holders used by StoreFinderDataLoader: a one-element reflective property array, and a
 * delegate built with the name STOREFINDER_PREFERENCES and a StoreFinderPreferencesProducer. The
 * delegate's getValue takes a Context and that property.
 */
package app.storefinder;

import app.main.ReflectionProperties;

import kotlin.reflect.KProperty;

public final class StoreFinderDataStoreHolder {
    public static final KProperty<Object>[] storeFinderDataStoreProperties = {ReflectionProperties.createProperty1(StoreFinderDataStoreHolder.class, "storeFinderDataStore", "getStoreFinderDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};

    public static final D2.d_2 storeFinderPreferences = D2.b_2.a(10, "STOREFINDER_PREFERENCES", new StoreFinderPreferencesProducer());
}
