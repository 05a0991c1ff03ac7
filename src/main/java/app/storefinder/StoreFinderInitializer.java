/*
 * Creates a new SelectedStoreStorage bound to the application context that the repository's
 * delegated ApplicationContextProvider supplies.
 */
package app.storefinder;

import android.content.Context;

import app.config.dm.ApplicationContextProvider;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class StoreFinderInitializer implements Function0 {

    public final StoreFinderRepository module;

    public StoreFinderInitializer(StoreFinderRepository module) {
        this.module = module;
    }


    @Override
    public final Object invoke() {
        StoreFinderRepository module = this.module;
        // The delegate is read with entry 1 of delegatedProperties as its property descriptor; the
        // result is cast to ApplicationContextProvider.
        KProperty<Object> kProperty = StoreFinderRepository.delegatedProperties[1];
        Context context = ((ApplicationContextProvider) module.applicationContextDelegate.getValue(kProperty)).getApplicationContext();
        return new SelectedStoreStorage(context);
    }
}
