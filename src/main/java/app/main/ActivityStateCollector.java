/*
 * Flow collector that casts each emitted value to ErrorEvent and passes it to the activity's
 * showErrorEvent, then returns Unit without suspending. Any other emitted type fails with
 * ClassCastException.
 */
package app.main;

import de.dm.meindm.android.MainActivity;

import errors.ErrorEvent;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActivityStateCollector<T> implements FlowCollector {
    public final MainActivity activity;

    public ActivityStateCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        this.activity.showErrorEvent((ErrorEvent) obj);
        return Unit.INSTANCE;
    }

}
