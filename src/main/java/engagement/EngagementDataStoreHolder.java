/*
 * Static holder for the customer-engagement preferences data store delegate, created once in the
 * static initializer under the CUSTOMER_ENGAGEMENT_PREFERENCES name, with property metadata for
 * the customerEngagementDataStore extension on Context.
 */
package engagement;

import D2.PreferenceDataStoreDelegate;
import D2.PreferenceDataStoreDelegates;

import app.main.ReflectionProperties;

import kotlin.reflect.KProperty;

public final class EngagementDataStoreHolder {
    public static final KProperty[] PROPERTIES;
    public static final PreferenceDataStoreDelegate CUSTOMER_ENGAGEMENT_DATA_STORE;

    static {
        PROPERTIES = new KProperty[]{ReflectionProperties.createProperty1(EngagementDataStoreHolder.class, "customerEngagementDataStore", "getCustomerEngagementDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        CUSTOMER_ENGAGEMENT_DATA_STORE = PreferenceDataStoreDelegates.create(14, "CUSTOMER_ENGAGEMENT_PREFERENCES", null);
    }

}
