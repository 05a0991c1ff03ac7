/*
 * Resets the CustomerCardViewModel state to a CustomerCodeViewModelState.copy of its current
 * value, built with false as the first argument, and returns Unit once compareAndSet stores it.
 */
package app.consent.state;

import app.flow.ObservableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final CustomerCardViewModel viewModel;

    public ResetStateAction(CustomerCardViewModel customerCardViewModel) {
        this.viewModel = customerCardViewModel;
    }

    @Override
    public final Object invoke() {
        FennetecViewModel.Companion companion = FennetecViewModel.Companion;
        ObservableState state = this.viewModel.getViewModelState();

        // Retries until the updated state wins the compare-and-set.
        while(true) {
            // Each pass builds the copy from the value it just read. If another thread updates the
            // state between the read and the write, compareAndSet fails and the reset is redone on
            // the newer value.
            Object value = state.getValue();
            boolean updated = state.compareAndSet(value, CustomerCodeViewModelState.copy(
                (CustomerCodeViewModelState)value,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                false,
                false,
                false,
                false,
                false,
                false,
                null,
                null,
                131070
            ));
            if (updated) {
                return Unit.INSTANCE;
            }
        }
    }
}
