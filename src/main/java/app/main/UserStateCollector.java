/*
 * Flow collector that casts each emitted value to TokenRefreshError and passes it to the
 * activity's showErrorEvent, returning Unit straight away. Any other emitted type fails with
 * ClassCastException.
 */
package app.main;

import de.dm.meindm.android.MainActivity;

import auth.TokenRefreshError;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class UserStateCollector<T> implements FlowCollector {
    public final MainActivity activity;

    public UserStateCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        this.activity.showErrorEvent((TokenRefreshError) obj);
        return Unit.INSTANCE;
    }

}
