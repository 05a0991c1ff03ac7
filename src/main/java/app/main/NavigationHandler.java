/*
 * One-argument lambda that casts its argument to String and forwards it to the activity's
 * onMessage, returning Unit. A non-String argument fails with ClassCastException.
 */
package app.main;

import de.dm.meindm.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NavigationHandler implements Function1 {
    public final MainActivity activity;

    public NavigationHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        this.activity.onMessage((String) obj);
        return Unit.INSTANCE;
    }

}
