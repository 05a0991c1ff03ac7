/*
 * Reads the repository's storage lazy value as a SelectedStoreStorage, then returns that storage's
 * lazy store flow cast to e0_2.
 */
package app.storefinder;

import ii.e0_2;

import kotlin.jvm.functions.Function0;

public final class StoreFinderDataAccessor implements Function0 {

    public final StoreFinderRepository module;

    public StoreFinderDataAccessor(StoreFinderRepository module) {
        this.module = module;
    }

    @Override
    public final Object invoke() {
        return (e0_2) ((SelectedStoreStorage) this.module.storageContextLazy.getValue()).storeFlowLazy.getValue();
    }
}
