/*
 * Flow collector that casts each emitted value to ErrorEvent and hands it to the activity's
 * showErrorEvent. emit completes at once with Unit, so the collecting coroutine never suspends
 * here.
 */
package app.main;

import de.dm.meindm.android.MainActivity;

import errors.ErrorEvent;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConfigStateCollector<T> implements FlowCollector {
    public final MainActivity activity;

    public ConfigStateCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        this.activity.showErrorEvent((ErrorEvent) obj);
        return Unit.INSTANCE;
    }

}
