/*
 * Gets the preferences data stream for the storage's context from the storeFinderPreferences
 * delegate and wraps it in a SelectedStoreFlow. It passes that flow to i0_2.i with
 * ApplicationScope and a0_2.a_2.a, and returns the result.
 */
package app.storefinder;

import android.content.Context;

import app.coroutines.ApplicationScope;

import com.horcrux.svg.i0_2;

import ii.a0_2;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class StoreFinderDataLoader implements Function0 {

    public final SelectedStoreStorage context;

    public StoreFinderDataLoader(SelectedStoreStorage sss) {
        this.context = sss;
    }

    @Override
    public final Object invoke() {
        Context context2 = this.context.context;
        // Entry 0 is the only property in the array; it is handed to the delegate's getValue
        // together with the context.
        KProperty<Object> kProperty = StoreFinderDataStoreHolder.storeFinderDataStoreProperties[0];
        ii.f_2 data = ((z2.i_2) StoreFinderDataStoreHolder.storeFinderPreferences.getValue(context2, kProperty)).getData();
        return i0_2.i(new SelectedStoreStorage.SelectedStoreFlow(data), ApplicationScope.INSTANCE, a0_2.a_2.a, null);
    }

}
