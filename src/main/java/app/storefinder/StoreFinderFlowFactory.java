/*
 * Takes the repository's store-id flow and feeds it into a ji.k operator whose transform is a
 * StoreIdTransform bound to the repository and wrapped in A_2. The assembled flow goes to i0_2.i
 * with ApplicationScope and a0_2.a_2.a, and the result is returned.
 */
package app.storefinder;

import app.coroutines.ApplicationScope;

import com.horcrux.svg.i0_2;

import ii.A_2;
import ii.B_2;
import ii.a0_2;
import ii.e0_2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StoreFinderFlowFactory implements Function0 {
    public final StoreFinderRepository module;

    public StoreFinderFlowFactory(StoreFinderRepository storeFinderRepository) {
        this.module = storeFinderRepository;
    }

    @Override
    public final Object invoke() {
        StoreFinderRepository repository = this.module;
        e0_2 storeIdFlow = repository.getStoreIdFlow();
        StoreFinderRepository.StoreIdTransform transform = new StoreFinderRepository.StoreIdTransform(repository, null);
        int defaultCapacity = B_2.a;
        A_2 upstream = new A_2((Function2) transform, null);
        // ji.k receives the wrapped transform, the store-id flow, an empty coroutine context, -2
        // and SUSPEND. A new pipeline is assembled on every invoke.
        return i0_2.i(new ji.k<>(upstream, storeIdFlow, EmptyCoroutineContext.INSTANCE, -2, hi.a_2.SUSPEND), ApplicationScope.INSTANCE, a0_2.a_2.a,
                null);
    }
}
