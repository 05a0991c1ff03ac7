/*
 * Zero-argument factory that builds a new AccountRepository on each call. It passes a function
 * reference to the application's suspending onLogin method, so each repository holds a callback
 * bound to this MyDmApplication instance.
 */
package app.main;

import app.account2.AccountRepository;
import de.dm.meindm.android.MyDmApplication;
import de.dm.meindm.android.MyDmApplication$OnLoginReference;

import kotlin.jvm.functions.Function0;

public final class SessionFactory implements Function0 {
    public final MyDmApplication app;

    public SessionFactory(MyDmApplication app) {
        this.app = app;
    }

    @Override
    public final Object invoke() {
        MyDmApplication.Companion companion = MyDmApplication.Companion;
        MyDmApplication myDmApplication = this.app;
        return new AccountRepository(new MyDmApplication$OnLoginReference(1, myDmApplication, MyDmApplication.class, "onLogin", "onLogin(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0));
    }

}
