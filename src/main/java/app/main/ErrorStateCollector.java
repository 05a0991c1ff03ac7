/*
 * Flow collector for account-creation errors. Each emitted value is cast to AccountCreationError
 * and passed to the activity's showErrorEvent, then emit returns Unit without suspending.
 */
package app.main;

import de.dm.meindm.android.MainActivity;

import auth2.AccountCreationError;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorStateCollector<T> implements FlowCollector {
    public final MainActivity activity;

    public ErrorStateCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        this.activity.showErrorEvent((AccountCreationError) obj);
        return Unit.INSTANCE;
    }

}
