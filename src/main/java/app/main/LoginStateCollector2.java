/*
 * Flow collector that reacts to each LoginResult for the activity. A null result is skipped. A
 * logged-in result passes a new InitConsentLambda to fi.e_2.f. Any other result sets enabled to
 * true on the activity's second consent service.
 */
package app.main;

import de.dm.meindm.android.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;
import app.network2.LoginResult;

public final class LoginStateCollector2<T> implements FlowCollector {
    public final MainActivity activity;

    public LoginStateCollector2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        LoginResult loginEvent = (LoginResult) obj;
        if (loginEvent != null) {
            MainActivity activity = this.activity;
            if (loginEvent.loggedIn) {
                Object runInContext = fi.e_2.f(androidx.lifecycle.A_2.a(activity).b, new InitConsentLambda(activity, null), continuation);
                // If the call suspended, the suspension marker must be returned so the coroutine
                // resumes emit later. Otherwise control falls through to Unit.
                if (runInContext == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return runInContext;
                }
            } else {
                MainActivity.Companion companion = MainActivity.Companion;
                activity.getConsentAppService2().enabled = true;
            }
        }
        return Unit.INSTANCE;
    }

}
