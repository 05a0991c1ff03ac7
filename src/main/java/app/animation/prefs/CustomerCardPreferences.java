/*
 * Declares static holders for a customer-card DataStore. The array holds a reflected property for
 * a getter that maps a Context to a DataStore.
 */
package app.animation.prefs;

import app.main.ReflectionProperties;

import datastore.DataStoreDelegate;
import datastore.DataStoreFactory;

import kotlin.reflect.KProperty;

public final class CustomerCardPreferences {
    public static final KProperty<Object>[] delegatedProperties = {ReflectionProperties.createProperty1(CustomerCardPreferences.class, "customerCardDataStore", "getCustomerCardDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    /**
     * Delegate created under the name CUSTOMER_CARD_PREFERENCES, backed by a new AccountStore
     * instance.
     */
    public static final DataStoreDelegate cardPreferencesKey = DataStoreFactory.create(10, "CUSTOMER_CARD_PREFERENCES", new AccountStore());

}
