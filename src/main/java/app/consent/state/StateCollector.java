/*
 * Collects Boolean values and writes each one into the CustomerCardViewModel state as the first
 * argument of a state copy, returning Unit after the write succeeds.
 */
package app.consent.state;

import app.flow.ObservableState;
import app.flow.ValueCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StateCollector<T> implements ValueCollector {
    public final CustomerCardViewModel viewModel;

    public StateCollector(CustomerCardViewModel customerCardViewModel) {
        this.viewModel = customerCardViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A null value throws NullPointerException on unboxing, and a non-Boolean value throws
        // ClassCastException.
        boolean z = (Boolean) value;
        ObservableState state = this.viewModel.getViewModelState();
        // Retries until the updated state wins the compare-and-set.
        while (true) {
            Object current = state.getValue();
            // A failed compareAndSet means the state changed since the read, so the next pass
            // copies the newer value.
            if (state.compareAndSet(current, CustomerCodeViewModelState.copy((CustomerCodeViewModelState) current, z, null, null, null, null, null, null, 0, false, false, false, false, false, false, null, null, 262142))) {
                return Unit.INSTANCE;
            }
        }
    }
}
