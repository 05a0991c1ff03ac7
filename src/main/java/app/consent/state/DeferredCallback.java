/*
 * A no-argument callback whose kind selects the action. Kind 0 treats payload as a
 * CustomerCardViewModel and launches a CustomerCodeFetchLambda coroutine in its viewModelScope.
 * Any other kind treats payload as a String and returns the result of the verbose prefix call.
 */
package app.consent.state;

import androidx.lifecycle.ViewModelKt;

import app.coroutines.CoroutineBuilders;

import de.dm.om.omconsentsdk.logger.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredCallback implements Function0 {
    public final int kind;
    public final Object payload;

    public DeferredCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        Object payload = this.payload;
        switch (this.kind) {
            case 0: {
                CustomerCardViewModel.Companion companion = CustomerCardViewModel.Companion;
                CustomerCardViewModel viewModel = (CustomerCardViewModel) payload;
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new CustomerCodeFetchLambda(viewModel), 3);
                return Unit.INSTANCE;
            }
            default: {
                // For any kind other than 0, a payload that is not a String throws
                // ClassCastException at this cast.
                return Logger.DefaultImpls.prefixVerbose((String) payload);
            }
        }
    }
}
