/*
 * Zero-argument lambda whose result depends on kind. Kind 0 casts the callbacks to MyDmApplication
 * and returns whether its customer account service is LOGGED_IN. Any other kind casts them to
 * ContentContainerFragment and returns the value field of its navigation arguments.
 */
package app.main;

import android.content.ComponentCallbacks;

import app.account2.LoginState;
import app.content.args.ContentContainerFragmentArgs;
import de.dm.meindm.android.MyDmApplication;
import de.dm.meindm.android.reactnative.content.ContentContainerFragment;

import kotlin.jvm.functions.Function0;

public final class CallbackProvider implements Function0 {
    // 0: logged-in state of the application, otherwise: value from the fragment's arguments
    public final int kind;
    public final ComponentCallbacks callbacks;

    /**
     * The int picks the branch. If the callbacks object does not match the chosen kind, invoke
     * fails with ClassCastException rather than the constructor.
     */
    public CallbackProvider(ComponentCallbacks callbacks, int i) {
        this.kind = i;
        this.callbacks = callbacks;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        switch (this.kind) {
            case 0:
                {
                    MyDmApplication.Companion companion = MyDmApplication.Companion;
                    return ((MyDmApplication) callbacks).getCustomerAccountService().getLoginState() == LoginState.LOGGED_IN;
                }
            default:
                {
                    ContentContainerFragment.Companion companion = ContentContainerFragment.Companion;
                    return ((ContentContainerFragmentArgs) ((ContentContainerFragment) callbacks).args.getValue()).value;
                }
        }
    }
}
